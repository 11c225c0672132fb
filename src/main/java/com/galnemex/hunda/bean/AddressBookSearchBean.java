/*
 * Immutable pair of a phone contact's name and number, both set only by the constructor.
 */
package com.galnemex.hunda.bean;

/**
 * 手机通讯录里的一个联系人
 */
public class AddressBookSearchBean {
	private String name;
	private String tel;

	public AddressBookSearchBean(String name, String tel) {
		this.name = name;
		this.tel = tel;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}
}
