/*
 * Serializable user profile for the detail screen. Account fields are plain strings with paired
 * getters and setters, and score is a long that starts at 0. createtime and birthday are kept as
 * strings with no parsing here. The nested Data holds shop details and can only be read, never
 * replaced, because the outer class has no setter for it.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 用户详情里的用户信息
 */
public class UserDetailInfoBean implements Serializable {
	private String uuid = null;
	private String username = null;
	private String nickname = null;
	private String avatar = null;
	private long score = 0;
	private String createtime = null;
	private String telnum = null;
	private String unionid = null;
	private String birthday = null;
	/**
	 * grade is a string, not a number, so any comparison of grades is done as text.
	 */
	private String grade = null;
	//商铺的信息,用户不是商铺时为null
	private Data data = null;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public long getScore() {
		return score;
	}
	public void setScore(long score) {
		this.score = score;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getTelnum() {
		return telnum;
	}
	public void setTelnum(String telnum) {
		this.telnum = telnum;
	}
	public String getUnionid() {
		return unionid;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	/**
	 * Callers must null-check the result before reading img, intro or position.
	 */
	public Data getData() {
		return data;
	}

	/**
	 * 商铺的信息
	 */
	public static class Data implements Serializable {
		private String img = null;
		private String intro = null;
		private String position = null;

		public String getImg() {
			return img;
		}
		public String getIntro() {
			return intro;
		}
		/**
		 * intro is the only shop field with a setter; img and position can only be read.
		 */
		public void setIntro(String intro) {
			this.intro = intro;
		}
		public String getPosition() {
			return position;
		}
	}
}
