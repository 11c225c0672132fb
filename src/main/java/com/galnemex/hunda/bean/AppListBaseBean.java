/*
 * Base for list item beans: two flags, both false by default, mark whether an item is the first or
 * last row of a list, and subclasses inherit them unchanged.
 */
package com.galnemex.hunda.bean;

/**
 * list的基础bean
 */
public class AppListBaseBean {
	//列表头部Item
	private boolean isTopItem=false;
	//列表尾部item
	private boolean isBottomItem=false;
	public boolean isTopItem() {
		return isTopItem;
	}
	public void setTopItem(boolean isTopItem) {
		this.isTopItem = isTopItem;
	}
	public boolean isBottomItem() {
		return isBottomItem;
	}
	public void setBottomItem(boolean isBottomItem) {
		this.isBottomItem = isBottomItem;
	}
	
	
}
