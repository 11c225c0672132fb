/*
 * Read-only result of checking one contact against the server: name, number, status code and user
 * id. With no setters or constructor, the values must come from a reflective parser.
 */
package com.galnemex.hunda.bean;

/**
 * 通讯录核对结果（book_resultJA）：status 2 已是好友，1 已注册，其他 未注册
 */
public class AddressBookServerListBean {
	private String name;
	private String telnum;
	private int status;
	private String user_id;

	public String getName() {
		return name;
	}

	public String getTelnum() {
		return telnum;
	}

	public int getStatus() {
		return status;
	}

	public String getUser_id() {
		return user_id;
	}
}
