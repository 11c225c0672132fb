package com.galnemex.hunda.http;

/**
 * @Desc:POST或者GET
 */
public enum OKHttpMethod {
	/**
	 * GET请求：将请求参数附加在请求访问之后
	 */
	GET,
	/**
	 * POST请求：将请求参数放在请求中体中发送
	 */
	POST
}
