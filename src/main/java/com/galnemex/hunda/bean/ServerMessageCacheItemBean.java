/*
 * Read-only cached message from the server: message id, sender id, message type and content as
 * strings, plus createtime as a long that defaults to 0.
 */
package com.galnemex.hunda.bean;

/**
 * 从服务器获取的缓存消息Item
 */
public class ServerMessageCacheItemBean {
	private String messageid = null;
	private String fromuserid = null;
	private String msgtype = null;
	private String msgcontent = null;
	private long createtime = 0;

	public String getMessageid() {
		return messageid;
	}

	public String getFromuserid() {
		return fromuserid;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public String getMsgcontent() {
		return msgcontent;
	}

	public long getCreatetime() {
		return createtime;
	}
}
