/*
 * Identifies the sender of a received message by uuid, username, nickname and avatar, all
 * read-only strings that stay null when absent.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 接受消息的发送者
 */
public class ReceiveMessageItemUserBean implements Serializable {
	private String uuid = null;
	private String username = null;
	private String nickname = null;
	private String avatar = null;

	public String getUuid() {
		return uuid;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}
}
