/*
 * Holds a code string and a nested VersionUpdateBaseBean under the key upgrade, both null until
 * set; toString renders them as JSON with Gson.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

public class VersionUpdateBean {
	private String code=null;
	private VersionUpdateBaseBean upgrade=null;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	
	public VersionUpdateBaseBean getUpgrade() {
		return upgrade;
	}
	public void setUpgrade(VersionUpdateBaseBean upgrade) {
		this.upgrade = upgrade;
	}
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
	
}
