/*
 * Serializable tag entry on a user profile: an id and a name, three int flags that count as set at
 * 1, and a boolean marking a tag the viewer shares.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 用户详情里的一个标签
 */
public class UserDetailTagBean implements Serializable {
	private long id = 0;
	private String name = null;
	//1 隐藏的标签
	private int hide = 0;
	//1 认证过的标签
	private int certified = 0;
	//1 已加入
	private int joined = 0;
	//true 我也有这个标签
	private boolean isSameTag = false;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getHide() {
		return hide;
	}
	public int getCertified() {
		return certified;
	}
	/**
	 * certified is the only flag with a setter, so hide and joined can only be read.
	 */
	public void setCertified(int certified) {
		this.certified = certified;
	}
	public int getJoined() {
		return joined;
	}
	public boolean isSameTag() {
		return isSameTag;
	}
}
