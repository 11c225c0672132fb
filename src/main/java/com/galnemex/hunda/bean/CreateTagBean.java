/*
 * Id and name of a newly created tag, defaulting to 0 and null, with plain setters.
 */
package com.galnemex.hunda.bean;

/**
 * 创建标签(createTag)返回的 tag
 */
public class CreateTagBean {
	private long id = 0;
	private String name = null;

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
}
