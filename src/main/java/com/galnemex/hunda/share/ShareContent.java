package com.galnemex.hunda.share;

import com.galnemex.hunda.AppApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享
 */
public class ShareContent {
    private static final ShareContent instance = new ShareContent();

    private String wxAppId = null;
    private IWXAPI wxapi = null;

    public static ShareContent getInstance() {
        return instance;
    }

    /**
     * 设置微信 appId，并创建和注册微信接口
     */
    public void init(String appId) {
        wxAppId = appId;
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
        req.scope = "snsapi_userinfo";
        req.state = "hunda_wechat_login";
        wxapi.sendReq(req);
    }
}
