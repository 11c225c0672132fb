/*
 * One member of a community label, with a mutable uuid, nickname, avatar and score. It is
 * Serializable and prints itself as JSON.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

/**
 * 社群标签成员（api/tag/getTagJoinedUserList 的 User）
 */
public class CommunityLabelMemberBean extends AppListBaseBean implements java.io.Serializable {
    private String uuid = null;
    private String nickname = null;
    private String avatar = null;
    /**
     * Stays 0 when nothing sets it.
     */
    private int score = 0;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
