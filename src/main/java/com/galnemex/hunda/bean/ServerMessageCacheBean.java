/*
 * Has the same shape as ReceiveMessageBean, a time string plus a msgs list, but holds
 * ServerMessageCacheItemBean items and is not Serializable; toString gives Gson JSON.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 从服务器获取的缓存的消息
 */
public class ServerMessageCacheBean {
	private String time=null;
	private List<ServerMessageCacheItemBean> msgs=null;
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
	
	public List<ServerMessageCacheItemBean> getMsgs() {
		return msgs;
	}
	public void setMsgs(List<ServerMessageCacheItemBean> msgs) {
		this.msgs = msgs;
	}
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
}
