/*
 * One friend row, read-only after parsing: uuid, nickname, avatar, last message time as a raw
 * string, and an unread flag. It is Serializable.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 我的好友（api/user/getMyFriendList 的 list）
 */
public class FriendBean extends AppListBaseBean implements Serializable {
	private String uuid;
	private String nickname;
	private String avatar;
	private String lastMsgTime;
	private boolean unread;

	public String getUuid() {
		return uuid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getLastMsgTime() {
		return lastMsgTime;
	}

	public boolean isUnread() {
		return unread;
	}
}
