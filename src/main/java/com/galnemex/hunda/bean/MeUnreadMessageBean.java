/*
 * Holds a code string and an unread flag, each with a getter and setter; unread defaults to false.
 */
package com.galnemex.hunda.bean;

public class MeUnreadMessageBean {

	private String code;
	private boolean unread;
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public boolean isUnread() {
		return unread;
	}
	public void setUnread(boolean unread) {
		this.unread = unread;
	}
	
	
}
