/*
 * Holds a user detail result: a friend flag, an int sign-on value, tags, recent messages and a
 * UserDetailInfoBean. It shares isFriend, tags and detail with ShopBean, reads the int through
 * getIsSign_on, and carries recent messages in place of a ShotTag list. Java serialization of it
 * also needs its list items and detail bean to be Serializable.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 用户详情页接口返回的对象
 */
public class UserDetailBean implements Serializable{
	//true表示已经是好友
	private boolean isFriend=false;
	//是否有签约
	private int isSign_on=0;
	//用户的标签(tag)集合
	private List<UserDetailTagBean> tags=null;
	//最近的几条聊天记录
	private List<UserRecentlyMessageBean> recentlyMessageJA=null;
	//用户详情
	private UserDetailInfoBean detail=null;
	
	
	public boolean isFriend() {
		return isFriend;
	}
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}
	
	
	public int getIsSign_on() {
		return isSign_on;
	}
	public void setIsSign_on(int isSign_on) {
		this.isSign_on = isSign_on;
	}
	public List<UserDetailTagBean> getTags() {
		return tags;
	}
	public void setTags(List<UserDetailTagBean> tags) {
		this.tags = tags;
	}
	public UserDetailInfoBean getDetail() {
		return detail;
	}
	public void setDetail(UserDetailInfoBean detail) {
		this.detail = detail;
	}
	
	
	public List<UserRecentlyMessageBean> getRecentlyMessageJA() {
		return recentlyMessageJA;
	}
	public void setRecentlyMessageJA(List<UserRecentlyMessageBean> recentlyMessageJA) {
		this.recentlyMessageJA = recentlyMessageJA;
	}
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
	
	
}
