/*
 * One filled-in answer for joining, made of a field name and its value.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

/**
 * 申请加入时填写的信息（join_infos 的一项）
 */
public class JoinInfo implements java.io.Serializable {
    private String name = null;
    private String value = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * value has no setter, so it comes only from parsing.
     */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
