/*
 * One join rule, holding only its name.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

/**
 * 加入条件（join_rules 的一项，如 姓名、电话）
 */
public class CommuntityLabelConditionBean {
    private String name = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
