/*
 * Holds the single time string returned when a connection is set up.
 */
package com.galnemex.hunda.bean;

/**
 * 建立消息连接的返回：接收消息的起始时间
 */
public class IMConnectionBean {
	private String time = null;

	public String getTime() {
		return time;
	}
}
