/*
 * Holds an access token, a restore token and a nested LoginUserBean. The fields keep underscore
 * and lowercase names, so Gson maps the JSON keys access_token, restoretoken and userinfo straight
 * onto them. toString renders all of it, tokens included.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

public class LoginBean {
	private String access_token=null;
	private String restoretoken=null;
	private LoginUserBean userinfo=null;
	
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
	
	
	public LoginUserBean getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(LoginUserBean userinfo) {
		this.userinfo = userinfo;
	}
	
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
	
}
