/*
 * Mutable record of one user's cached profile: a row id, avatar, phone number, uuid, user name,
 * nick name and an update time.
 */
package com.galnemex.hunda.bean;

public class ChatUserCacheBean {
    /**
     * Row id, separate from the uuid.
     */
    private long id;
    private String avatar;
    private String telnum;
    private String uuid;
    private String userName;
    private String nickName;
    /**
     * A plain long with no checks in the setter, so any staleness rule belongs to the caller.
     */
    private long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTelnum() {
        return telnum;
    }

    public void setTelnum(String telnum) {
        this.telnum = telnum;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
