/*
 * Holds a time string and a list of ReceiveMessageItemBean. Because it is Serializable, each item
 * it holds must be serializable too, and ReceiveMessageItemBean implements Serializable.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ReceiveMessageBean implements Serializable{

	private String time = null;
	private List<ReceiveMessageItemBean> msgs = null;
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public List<ReceiveMessageItemBean> getMsgs() {
		return msgs;
	}
	public void setMsgs(List<ReceiveMessageItemBean> msgs) {
		this.msgs = msgs;
	}
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
	
}
