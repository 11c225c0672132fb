/*
 * Holds a code, unread and result flags, and an int bonus, each with a getter and setter. None has
 * an initializer, so they start at Java defaults: null, false or 0.
 */
package com.galnemex.hunda.bean;

public class ShopSignOnBean {

	private String code;
	private boolean unread;
	private boolean result;
	private int bonus;
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public boolean isUnread() {
		return unread;
	}
	public void setUnread(boolean unread) {
		this.unread = unread;
	}
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public int getBonus() {
		return bonus;
	}
	public void setBonus(int bonus) {
		this.bonus = bonus;
	}
	
	
	
}
