/*
 * Holds the full image URL and the thumbnail URL of a received image message; both stay null until
 * filled.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 接受的图片消息
 */
public class ReceiveMessageItemImageBean implements Serializable {
	private String imageurl = null;
	private String thumburl = null;

	public String getImageurl() {
		return imageurl;
	}

	public String getThumburl() {
		return thumburl;
	}
}
