/*
 * One read-only search row that is either a tag or a user: name and tag_id describe a tag, while
 * uuid, nickname and avatar describe a user.
 */
package com.galnemex.hunda.bean;

/**
 * 搜索结果的一行：uuid 为空是标签（群），否则是用户
 */
public class SearchItemBean extends AppListBaseBean {
	private String uuid;
	private String nickname;
	private String avatar;
	private String name;
	private long tag_id;

	public String getUuid() {
		return uuid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return name;
	}

	public long getTag_id() {
		return tag_id;
	}
}
