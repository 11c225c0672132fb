/*
 * Mirrors LoginBean field for field and differs only in typing userinfo as RestoreTokenUserBean,
 * so Gson maps the same access_token, restoretoken and userinfo keys. toString renders the whole
 * object, tokens included, as JSON with Gson.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

/**
 * 更新restoretoken返回的对象
 */
public class RestoreTokenBean {
	private String access_token=null;
	private String restoretoken=null;
	private RestoreTokenUserBean userinfo=null;
	
	
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	
	
	public String getRestoretoken() {
		return restoretoken;
	}
	public void setRestoretoken(String restoretoken) {
		this.restoretoken = restoretoken;
	}
	
	
	public RestoreTokenUserBean getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(RestoreTokenUserBean userinfo) {
		this.userinfo = userinfo;
	}
	
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
