/*
 * Holds one user's profile and login tokens as plain fields. Numbers start at 0, sex starts at 1,
 * and strings start as null. Most setters return this so calls can be chained, but setId and
 * setGrade return void, so a chain must end before either of them. toString gives a Gson JSON
 * rendering of every field, tokens included. AppUserInfo extends this class and fills these fields
 * from a stored bean.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

public class AppUserBean {

    private long id = 0;                              //用户的id
    private String accessToken = null;                  //用户的token
    /**
     * setAccessToken leaves this untouched, so a caller that changes the token must set this time
     * separately.
     */
    private long accessTokenUpdateTime = 0;          //AccessToken更新的系统时间
    private String restoreToken = null;                 //用于刷新token
    private long score = 0;                           //积分
    /**
     * Starts at 1, not 0, so a bean built with no data still reports sex 1.
     */
    private int sex = 1;                               //性别
    private String nickname = null;                     //昵称
    private String avatar = null;                       //头像
    private String uuid = null;                         //用户的uuid
    private String username = null;                     //用户名
    /**
     * Kept as a string; nothing here parses it into a date, and the same holds for birthday.
     */
    private String createtime = null;                   //用户的注册时间
    private String telnum = null;                       //手机号码
    private String unionid = null;                      //如果是微信用户,绑定的微信unionid
    private String birthday = null;                     //生日
    private String grade = null;                        //年级

    public long getId() {
        return id;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit in the middle of a chain.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns this so calls can be chained, e.g.
     * bean.setAccessToken(t).setRestoreToken(r).setScore(0).
     */
    public AppUserBean setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getRestoreToken() {
        return restoreToken;
    }

    public AppUserBean setRestoreToken(String restoreToken) {
        this.restoreToken = restoreToken;
        return this;
    }

    public long getScore() {
        return score;
    }

    public AppUserBean setScore(long score) {
        this.score = score;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public AppUserBean setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public AppUserBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public AppUserBean setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public AppUserBean setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public AppUserBean setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getCreatetime() {
        return createtime;
    }

    public AppUserBean setCreatetime(String createtime) {
        this.createtime = createtime;
        return this;
    }

    public String getTelnum() {
        return telnum;
    }

    public AppUserBean setTelnum(String telnum) {
        this.telnum = telnum;
        return this;
    }

    public String getUnionid() {
        return unionid;
    }

    public AppUserBean setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public AppUserBean setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public long getAccessTokenUpdateTime() {
        return accessTokenUpdateTime;
    }

    public AppUserBean setAccessTokenUpdateTime(long accessTokenUpdateTime) {
        this.accessTokenUpdateTime = accessTokenUpdateTime;
        return this;
    }

	public String getGrade() {
		return grade;
	}

	/**
	 * Like setId, this returns void, so a chained call has to stop here.
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}
	

	/**
	 * A new Gson is built on each call, and the output holds every field as stored, including
	 * accessToken, restoreToken and accessTokenUpdateTime.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
