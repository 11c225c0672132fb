package com.galnemex.hunda.bean;


/**
 * 社群标签创建者（api/tag/userTagDetail 的 user）
 */
public class CommuntityLabelMessageUserBean extends CommunityLabelMemberBean {
}
