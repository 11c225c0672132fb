/*
 * Holds payment result fields (paychannel, mchid, orderid, prepay_id) and a nested
 * PayResultBizBean. All of them are null until set, and toString renders them as JSON with Gson.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

/**
 * 支付结果bean
 */
public class PayResultBean {
	private String paychannel = null;
	private String mchid = null;
	private String orderid = null;
	private String prepay_id = null;
	/**
	 * A nested bean that Gson fills from the JSON object under the key bizpackage, since field
	 * names map to keys exactly as written.
	 */
	private PayResultBizBean bizpackage = null;

	public String getPaychannel() {
		return paychannel;
	}

	public void setPaychannel(String paychannel) {
		this.paychannel = paychannel;
	}

	public String getMchid() {
		return mchid;
	}

	public void setMchid(String mchid) {
		this.mchid = mchid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public void setPrepay_id(String prepay_id) {
		this.prepay_id = prepay_id;
	}

	public PayResultBizBean getBizpackage() {
		return bizpackage;
	}

	public void setBizpackage(PayResultBizBean bizpackage) {
		this.bizpackage = bizpackage;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
