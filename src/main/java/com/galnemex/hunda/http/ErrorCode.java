/*
 * Holds the string codes that requests report through RequestListener.onError and that the
 * server's code field is compared against. ParseResponse compares the server's code with the
 * A-prefixed values, and itself reports REQUEST_ERROR and REQUEST_ERROR_NO_CODE when a request
 * yields no usable code.
 */
package com.galnemex.hunda.http;

/**
 * All values are compile-time String constants, so callers inline them and a changed value needs
 * its users recompiled. Matching is done with String.equals, so A00006 matches only that exact
 * text.
 */
public class ErrorCode {
    /**
     * 未知错误
     */
    public static final String UNKNOWN_ERROR="A00000";
    /**
     * 系统错误
     */
    public static final String SYSTEM_ERROR="A00001";
    /**
     * 接口秘钥不合法
     */
    public static final String INTERFACE_AUTHENTICATION_FAILED_ERROR="A00002";
    /**
     * 参数错误
     */
    public static final String PARAMS_ERROR="A00003";
    /**
     * 未登陆
     */
    public static final String UNLOGIN_ERROR="A00004";
    /**
     * 业务错误
     */
    public static final String BUSINESS_ERROR="A00005";
    /**
     * 请求成功
     */
    public static final String REQUEST_OK="A00006";
    /**
     * 不支持的操作
     */
    public static final String NOT_SUPPORT_ERROR="A00007";
    /**
     * ID号错误或者不存在
     */
    public static final String ID_ERROR="A00008";
    /**
     * 无权限的操作
     */
    public static final String UNAUTHORIZED_OPERATION_ERROR="A00009";
    /**
     * 锁定错误
     */
    public static final String LOCK_ERROR="A00010";
    /**
     * 非法请求
     */
    public static final String ILLEGAL_REQUEST_ERROR="A00011";
    /**
     * 当前服务器较忙，请稍后再试
     */
    public static final String SERVER_BUSY_ERROR="A00012";
    /**
     * 您已在其他设备登陆
     */
    public static final String LOGIN_CLASH="A00013";
    /**
     * 接口地址访问错误
     */
    public static final String REQUEST_ERROR="-1001";
    /**
     * 接口返回CODE为空
     */
    public static final String REQUEST_ERROR_NO_CODE="-1111";
    /**
     * 请求错误：手机网络未开启
     */
    public static final String REQUEST_ERROR_REQUEST_NOT_NETWORK="-1112";
    /**
     * 请求错误：上传文件为空
     */
    public static final String REQUEST_ERROR_UPLOAD_FILE_IS_NULL="-1113";
    /**
     * 请求错误：已经发送请求
     */
    public static final String REQUEST_ERROR_REQUEST_SENDING="-1114";
}
