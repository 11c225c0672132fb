/*
 * Holds two lists: result, of NearbyUserBean, and activityJA, of NearbyActivityBean. Both are null
 * until set, and toString renders them as JSON with Gson, which by default omits a null list.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

import java.util.List;

public class SearchNearbyUsersBean {

	private List<NearbyUserBean> result=null;
	private List<NearbyActivityBean> activityJA = null;
	
	
	public List<NearbyUserBean> getResult() {
		return result;
	}
	public void setResult(List<NearbyUserBean> result) {
		this.result = result;
	}
	
	
	public List<NearbyActivityBean> getActivityJA() {
		return activityJA;
	}
	public void setActivityJA(List<NearbyActivityBean> activityJA) {
		this.activityJA = activityJA;
	}
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
}
