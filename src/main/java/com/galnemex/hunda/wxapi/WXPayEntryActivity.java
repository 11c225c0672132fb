/*
 * Receives WeChat pay results. onCreate creates an IWXAPI, stores it in the ShareContent singleton
 * and passes it the launching intent, so the SDK calls onResp. A successful payment is announced
 * by a local broadcast, failures show a toast with the error code, and a user cancel is silent.
 */
package com.galnemex.hunda.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.share.ShareContent;

public class WXPayEntryActivity extends AppBaseActivity implements IWXAPIEventHandler {

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The API is built after super.onCreate and then read back from ShareContent to handle the
        // intent.
        ShareContent.getInstance().setWxapi(WXAPIFactory.createWXAPI(this,ShareContent.getInstance().getWxAppId()));
        ShareContent.getInstance().getWxapi().handleIntent(getIntent(), this);
    }

    @Override
    public void initViewFromXML() {

    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp){
        // Responses of other types leave the activity open, while every pay response ends with
        // finish.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_BAN:
                    showToast("授权支付失败，请联系客服。" + resp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showToast("授权支付失败，请联系客服。" + resp.errCode);
                    break;
                // A cancel shows nothing and sends no broadcast.
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Intent intent=new Intent();
                    intent.setAction("com.galnemex.hunda.wexin.pay.success");
                    // Only success is broadcast, so failure is reported to the user by toast and
                    // not to listeners.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    break;
                default:
                    showToast("授权支付失败，请稍后重试。" + resp.errCode);
                    break;
            }
            finish();
        }
    }
}
