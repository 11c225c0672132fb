/*
 * Mutable user profile: uuid, username, nickname, avatar, sex code, score, creation time and phone
 * number, with plain getters and setters.
 */
package com.galnemex.hunda.bean;

public class LoginUserBean {
    private String uuid;
    private String username;
    private String nickname;
    private String avatar;
    /**
     * An int code whose values are not named in this class.
     */
    private int sex;
    /**
     * A long here, while CommunityLabelMemberBean keeps its score as an int.
     */
    private long score;
    /**
     * Kept as the raw string, not a parsed date.
     */
    private String createtime;
    private String telnum;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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
}
