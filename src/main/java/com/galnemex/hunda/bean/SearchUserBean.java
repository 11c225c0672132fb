/*
 * Read-only uuid, nickname and avatar summary of a user; fields have no initial value and stay
 * null until filled.
 */
package com.galnemex.hunda.bean;

/**
 * 用户摘要：按文字搜到的用户，也是好友请求的发起人
 */
public class SearchUserBean {
	private String uuid;
	private String nickname;
	private String avatar;

	public String getUuid() {
		return uuid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}
}
