/*
 * Contract for a draggable grid's adapter: move an item between positions, hide one, or delete
 * one, each by position.
 */
package com.galnemex.hunda.adapter;

public interface DragGridBaseAdapter {

	/**
	 * 重新排列数据
	 */
	public void reorderItems(int oldPosition, int newPosition);

	/**
	 * 设置某一个item隐藏
	 */
	public void setHideItem(int hidePosition);

	/**
	 * 删除数据
	 */
	public void removeItem(int deletePosition);

}
