package com.galnemex.hunda.widget;

/**
 * 活动报名对话框：与 CommunityLabelApplyForCertificationDialog 是同一个对话框（参数、监听、校验都相同），
 * 报名页沿用这个名字。
 */
public class ActivitySignUpReasonDialog extends CommunityLabelApplyForCertificationDialog {
}
