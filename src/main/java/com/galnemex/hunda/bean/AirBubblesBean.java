/*
 * One nearby shout: its text plus the shouter's uuid and avatar, with only the text replaceable
 * after parsing.
 */
package com.galnemex.hunda.bean;

/**
 * 空气泡(附近喊话)的一条
 */
public class AirBubblesBean extends AppListBaseBean {
	//喊话内容
	private String content = null;
	//喊话人的uuid
	private String from_user_id = null;
	//喊话人的头像
	private String avatarurl = null;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFrom_user_id() {
		return from_user_id;
	}
	public String getAvatarurl() {
		return avatarurl;
	}
}
