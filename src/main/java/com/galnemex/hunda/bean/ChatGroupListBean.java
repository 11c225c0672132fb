/*
 * One group row with its id, owning tag id, name, last message text and time, and an unread flag.
 * It is read-only after parsing and Serializable.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 群（api/group/groupList 的 groupsJA）：标签的群组
 */
public class ChatGroupListBean extends AppListBaseBean implements Serializable {
	private long id;
	private long tag_id;
	private String name;
	private String lastMsg;
	/**
	 * The time is kept as the raw string; nothing here parses it.
	 */
	private String lastMsgTime;
	private boolean unread;

	public long getId() {
		return id;
	}

	public long getTag_id() {
		return tag_id;
	}

	public String getName() {
		return name;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public String getLastMsgTime() {
		return lastMsgTime;
	}

	public boolean isUnread() {
		return unread;
	}
}
