/*
 * Runs ShareDialog's flow with the user's invitation image instead of a tag's. After a share it
 * just closes, with no reward request.
 */
package com.galnemex.hunda.widget;

/**
 * 邀请好友对话框：显示用户的邀请图片，分享到微信。
 */
public class InvitationDialog extends ShareDialog {

    @Override
    protected void queryShareImage() throws Exception {
        shareProvider.queryUserSareImg(QUERY_SHARE_IMG);
    }

    @Override
    protected void onShared() {
        dismissAllowingStateLoss();
    }
}
