package com.galnemex.hunda.bean;

/**
 * 恢复token返回的用户信息，与登录返回的相同
 */
public class RestoreTokenUserBean extends LoginUserBean {
}
