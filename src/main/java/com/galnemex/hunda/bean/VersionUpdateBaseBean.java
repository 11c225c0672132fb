/*
 * Version check result: status and url can be changed through setters, while version and
 * updataRemark can only be read.
 */
package com.galnemex.hunda.bean;

/**
 * 版本更新信息
 */
public class VersionUpdateBaseBean {
	//0 已是最新版本 1 有新版本 2 必须更新
	private int status = 0;
	private String version = null;
	private String url = null;
	private String updataRemark = null;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getVersion() {
		return version;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUpdataRemark() {
		return updataRemark;
	}
}
