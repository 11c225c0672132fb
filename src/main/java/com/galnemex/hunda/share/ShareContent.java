/*
 * Holds one process-wide WeChat API handle and uses it for authorised login and for sending an
 * image to a friend chat. init must run before weChatLogin or shareImage, because wxapi stays null
 * until init or setWxapi supplies it.
 */
package com.galnemex.hunda.share;

import android.graphics.Bitmap;

import com.galnemex.hunda.AppApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享
 */
public class ShareContent {
    /* 微信 appId（占位，发布时换成真实的），所有微信接口都从这里取 */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final ShareContent instance = new ShareContent();

    /**
     * Stays WX_APP_ID until init replaces it with the id that was actually registered.
     */
    private String wxAppId = WX_APP_ID;
    private IWXAPI wxapi = null;

    public static ShareContent getInstance() {
        return instance;
    }

    /**
     * 设置微信 appId，并创建和注册微信接口
     */
    public void init(String appId) {
        wxAppId = appId;
        // The true argument asks the SDK to check the app signature; registerApp then registers
        // this app id with WeChat.
        wxapi = WXAPIFactory.createWXAPI(AppApplication.getAppApplication(), appId, true);
        wxapi.registerApp(appId);
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    public void setWxapi(IWXAPI wxapi) {
        this.wxapi = wxapi;
    }

    /**
     * 微信授权登录
     */
    public void weChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests access to the user's profile; WeChat echoes the state value
        // back in its auth response.
        req.scope = "snsapi_userinfo";
        req.state = "hunda_wechat_login";
        wxapi.sendReq(req);
    }

    /**
     * 把图片分享给微信好友，返回请求是否已交给微信
     */
    public boolean shareImage(Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail is always 90x120 pixels, whatever the aspect ratio of the source.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 90, 120, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp keeps the transaction id distinct from one send to the next.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends the image to a chat with one contact rather than to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return wxapi.sendReq(req);
    }
}
