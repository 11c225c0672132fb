/*
 * Holds a received voice message's audio URL and its duration, which defaults to 0 when absent.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 接受的语音消息
 */
public class ReceiveMessageItemVoiceBean implements Serializable {
	private String voiceurl = null;
	private int duration = 0;

	public String getVoiceurl() {
		return voiceurl;
	}

	public int getDuration() {
		return duration;
	}
}
