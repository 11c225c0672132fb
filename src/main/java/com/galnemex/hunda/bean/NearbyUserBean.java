/*
 * Read-only record of one nearby user: lat and lng place the user on the map, sameTag flags a
 * shared tag, and the nested User carries identity, account type and sex.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 附近的人(searchNearbyUsers 的 result 项)
 */
public class NearbyUserBean implements Serializable {
	//用户
	private User user = null;
	//纬度
	private double lat = 0;
	//经度
	private double lng = 0;
	//是否和我有相同的标签
	private boolean sameTag = false;

	/**
	 * May return null, since the field starts null and this class has no setter for it.
	 */
	public User getUser() {
		return user;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public boolean isSameTag() {
		return sameTag;
	}

	/**
	 * 附近的用户: type 为空或 "person" 是个人, "shop" 是商户; sex 1 男, 2 女
	 */
	public static class User implements Serializable {
		private String uuid = null;
		private String type = null;
		/**
		 * sex stays 0 when not given, which is neither of the two values the class comment lists.
		 */
		private int sex = 0;

		public String getUuid() {
			return uuid;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public int getSex() {
			return sex;
		}
		public void setSex(int sex) {
			this.sex = sex;
		}
	}
}
