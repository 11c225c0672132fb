/*
 * Read-only record of an activity's tag id and map coordinates; every field defaults to 0 and has
 * only a getter.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 附近的活动(searchNearbyUsers 的 activityJA 项)
 */
public class NearbyActivityBean implements Serializable {
	//活动标签的id
	private long tag_id = 0;
	private double lat = 0;
	private double lng = 0;

	public long getTag_id() {
		return tag_id;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
}
