/*
 * Holds one activity record: an id, a position as lng and lat, two time strings, a tag id and an
 * address, each with a plain getter and setter. No toString or JSON helper is defined, and the
 * time strings are never parsed.
 */
package com.galnemex.hunda.bean;

public class CommuntityLabelActivityBean {
	private String activityid = null;
	/**
	 * Defaults to 0 like lat, so a record whose coordinates were never set reads as 0,0 rather
	 * than as missing.
	 */
	private double lng = 0;
	private double lat = 0;
	private String activitytime = null;
	/**
	 * Kept as an unparsed string, as activitytime is.
	 */
	private String reg_endtime = null;
	private long tag_id = 0;
	private String address = null;

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getActivitytime() {
		return activitytime;
	}

	public void setActivitytime(String activitytime) {
		this.activitytime = activitytime;
	}

	public String getReg_endtime() {
		return reg_endtime;
	}

	public void setReg_endtime(String reg_endtime) {
		this.reg_endtime = reg_endtime;
	}

	public long getTag_id() {
		return tag_id;
	}

	public void setTag_id(long tag_id) {
		this.tag_id = tag_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
