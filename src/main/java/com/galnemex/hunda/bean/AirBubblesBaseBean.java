/*
 * Holds a response made of a code string and a list of AirBubblesBean items; toString renders the
 * whole object as JSON with Gson.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

import java.util.List;

public class AirBubblesBaseBean {
	private String code=null;
	private List<AirBubblesBean> NearbyMessageJA=null;
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	
	public List<AirBubblesBean> getNearbyMessageJA() {
		return NearbyMessageJA;
	}
	public void setNearbyMessageJA(List<AirBubblesBean> nearbyMessageJA) {
		NearbyMessageJA = nearbyMessageJA;
	}
	@Override
	public String toString() {
		// Gson serializes by field name, so the JSON key is NearbyMessageJA with its capital N,
		// not the getter's form.
		return new Gson().toJson(this);
	}
	
	
}
