/*
 * Holds two search result lists, groupsJA and userInfoJA, both of SearchItemBean. Either stays
 * null when its JSON key is absent, and toString renders both as JSON with Gson.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

import java.util.List;

public class SearchBaseBean {

	private List<SearchItemBean> groupsJA = null;
	private List<SearchItemBean> userInfoJA = null;

	public List<SearchItemBean> getGroupsJA() {
		return groupsJA;
	}

	public void setGroupsJA(List<SearchItemBean> groupsJA) {
		this.groupsJA = groupsJA;
	}

	public List<SearchItemBean> getUserInfoJA() {
		return userInfoJA;
	}

	public void setUserInfoJA(List<SearchItemBean> userInfoJA) {
		this.userInfoJA = userInfoJA;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
