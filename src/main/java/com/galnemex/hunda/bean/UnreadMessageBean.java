/*
 * Holds a code, an unread flag, a friend-request unread flag and an error message. It repeats
 * MeUnreadMessageBean's code and unread fields and adds two more, with no shared base class; every
 * field starts at null or false.
 */
package com.galnemex.hunda.bean;

public class UnreadMessageBean {

	private String code;
	private boolean unread;
	private boolean friendRequestUnread;
    private String errmsg;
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
	
	
	public boolean isFriendRequestUnread() {
		return friendRequestUnread;
	}
	public void setFriendRequestUnread(boolean friendRequestUnread) {
		this.friendRequestUnread = friendRequestUnread;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	
	
}
