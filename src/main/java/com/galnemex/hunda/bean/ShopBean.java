/*
 * Holds shop detail data: a friend flag, an int sign-on value, tags, a UserDetailInfoBean detail
 * and a ShotTag result list. toString renders all of it as JSON with Gson.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

import java.util.List;

public class ShopBean {
	/**
	 * The accessors are isFriend and setFriend, so bean tools see a property named friend, while
	 * Gson uses the field name isFriend as the JSON key.
	 */
	private boolean isFriend=false;
	/**
	 * An int read through isShopSign_on, so despite the is- form the getter returns a number; with
	 * no initializer it starts at 0.
	 */
	private int isShopSign_on;
	private List<UserDetailTagBean> tags=null;
	private UserDetailInfoBean detail=null;
	private List<ShotTag> result=null;
	public boolean isFriend() {
		return isFriend;
	}
	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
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
	public List<ShotTag> getResult() {
		return result;
	}
	public void setResult(List<ShotTag> result) {
		this.result = result;
	}
	
	
	public int isShopSign_on() {
		return isShopSign_on;
	}
	public void setShopSign_on(int isShopSign_on) {
		this.isShopSign_on = isShopSign_on;
	}
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
}
