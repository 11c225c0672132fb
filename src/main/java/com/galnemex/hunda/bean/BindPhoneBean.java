/*
 * Mutable pair of a user uuid and a phone number, with plain getters and setters.
 */
package com.galnemex.hunda.bean;

public class BindPhoneBean {
    private String uuid;
    private String telnum;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTelnum() {
        return telnum;
    }

    public void setTelnum(String telnum) {
        this.telnum = telnum;
    }
}
