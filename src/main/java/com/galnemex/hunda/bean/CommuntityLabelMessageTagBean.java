/*
 * Details of one community label: id, name, intro, charge flag and join price, the list of join
 * rules, certification and status codes, and an attached activity. Most fields have setters, but
 * needCharge, join_price and join_rules are read-only after parsing.
 */
package com.galnemex.hunda.bean;

import java.util.List;
import com.google.gson.Gson;

/**
 * 社群标签信息（api/tag/userTagDetail 的 tag）
 */
public class CommuntityLabelMessageTagBean {
    private long id = 0;
    private String name = null;
    private String intro = null;
    /**
     * An int flag defaulting to 0; nothing here checks it against join_price.
     */
    private int needCharge = 0;
    /**
     * Kept as a string, so any number parsing happens in the caller.
     */
    private String join_price = null;
    /**
     * Null when the source has no join_rules, so callers must check before looping.
     */
    private List<CommuntityLabelConditionBean> join_rules = null;
    private int certified = 0;
    private int status = 0;
    private CommuntityLabelActivityBean activity = null;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getNeedCharge() {
        return needCharge;
    }

    public String getJoin_price() {
        return join_price;
    }

    public List<CommuntityLabelConditionBean> getJoin_rules() {
        return join_rules;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CommuntityLabelActivityBean getActivity() {
        return activity;
    }

    public void setActivity(CommuntityLabelActivityBean activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
