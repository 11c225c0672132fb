/*
 * One row of the contact list: either a contact with name, phone, status and user id, or a letter
 * header.
 */
package com.galnemex.hunda.bean;

/**
 * 通讯录列表的一行：联系人，或者字母分组的标题
 */
public class AddressBookListBean extends AppListBaseBean {
	private String name;
	private String phone;
	private int status;
	private String user_id;
	private boolean title;

	/**
	 * Contact row; title stays false.
	 */
	public AddressBookListBean(String name, String phone, int status, String user_id) {
		this.name = name;
		this.phone = phone;
		this.status = status;
		this.user_id = user_id;
	}

	/**
	 * 字母分组标题
	 */
	public AddressBookListBean(String letter) {
		this.name = letter;
		this.title = true;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public int getStatus() {
		return status;
	}

	public String getUser_id() {
		return user_id;
	}

	public boolean isTitle() {
		return title;
	}
}
