/*
 * Mutable id, name and type of a community label search hit, built on the shared list base; type
 * separates activity labels from the rest.
 */
package com.galnemex.hunda.bean;

/**
 * 搜索到的社区标签; type 为 "activity" 时是活动
 */
public class SearchCommunityLabelBean extends AppListBaseBean {
	private long id = 0;
	private String name = null;
	private String type = null;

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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
