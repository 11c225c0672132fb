package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 用户详情里最近的一条聊天记录
 */
public class UserRecentlyMessageBean implements Serializable {
}
