/*
 * Holds one received message: ids, type, send time, text content, target group or user, and nested
 * sender, image and voice beans. It is Serializable, and toString gives Gson JSON. getSendtime
 * returns the send time in milliseconds, scaling a seconds value chosen by its digit count.
 */
package com.galnemex.hunda.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 接受消息Item
 */
public class ReceiveMessageItemBean implements Serializable{
	
	private String msgid = null;
	private String msgtype = null;
	private String fromuserid = null;
	/**
	 * Stored as given; only getSendtime converts it, so the raw field and the getter can differ.
	 */
	private long sendtime = 0;
	private String content = null;
	private String groupid=null;
	private String touserid=null;
	
	private ReceiveMessageItemUserBean fromuser = null;
	private ReceiveMessageItemImageBean image = null;
	private ReceiveMessageItemVoiceBean voice = null;

	
	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getFromuserid() {
		return fromuserid;
	}

	public void setFromuserid(String fromuserid) {
		this.fromuserid = fromuserid;
	}

	// 10位的秒级时间戳转换为毫秒
	public long getSendtime() {
		// Counts decimal digits: a 10-digit value is taken as seconds and multiplied by 1000, so
		// 1234567890 becomes 1234567890000. Any other length, including a 13-digit millisecond
		// value or 0, comes back unchanged. A minus sign counts toward the length.
		if(String.valueOf(sendtime).length()==10){
			return sendtime*1000;
		}
		return sendtime;
	}

	public void setSendtime(long sendtime) {
		this.sendtime = sendtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ReceiveMessageItemUserBean getFromuser() {
		return fromuser;
	}

	public void setFromuser(ReceiveMessageItemUserBean fromuser) {
		this.fromuser = fromuser;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getTouserid() {
		return touserid;
	}

	public void setTouserid(String touserid) {
		this.touserid = touserid;
	}
	
	
	public ReceiveMessageItemImageBean getImage() {
		return image;
	}

	public void setImage(ReceiveMessageItemImageBean image) {
		this.image = image;
	}

	public ReceiveMessageItemVoiceBean getVoice() {
		return voice;
	}

	public void setVoice(ReceiveMessageItemVoiceBean voice) {
		this.voice = voice;
	}

	/**
	 * Gson reads the sendtime field directly, so the JSON holds the raw stored value, not the
	 * converted one.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
	
	
}
