/*
 * Receives WeChat SDK callbacks for login and sharing. On creation it builds an IWXAPI and hands
 * it the launching intent, and onNewIntent does the same for later intents. The SDK then calls
 * onResp. A successful login code is passed on by local broadcast, other results are shown as
 * toasts, and the activity finishes after each login or share result.
 */
package com.galnemex.hunda.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.share.ShareContent;
import com.galnemex.hunda.util.MLog;

/**
 * 微信登录和分享回调
 */
public class WXEntryActivity extends AppBaseActivity implements IWXAPIEventHandler {
    /**
     * Created in initViewFromXML and used again by onNewIntent for later intents.
     */
    private IWXAPI api;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_wx_entry;
    }

    @Override
    public void initViewFromXML() {
        api = WXAPIFactory.createWXAPI(this, ShareContent.WX_APP_ID, false);
        // Errors while the intent is parsed go to exception() instead of escaping from the view
        // setup.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the
        // launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        MLog.e("yyg", "微信请求：");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            MLog.e("yyg", "微信结果：" + baseResp.getType());
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                MLog.e("yyg", "微信登录：" + baseResp.errCode);
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Toast.makeText(this, R.string.cancel_login, Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // Only an auth response carries a code, so the cast is safe inside the
                        // COMMAND_SENDAUTH branch.
                        String code = ((SendAuth.Resp) baseResp).code;
                        Intent intent =new Intent();
                        // A user who is already logged in gets the bind action, and anyone else
                        // gets the login action, so receivers tell the two flows apart by action
                        // name alone.
                        if(AppUserInfo.getInstance()!=null && AppUserInfo.getInstance().isLogin()){
                            intent.setAction("com.galnemex.hunda.wexinbind.success");
                        }else{
                            intent.setAction("com.galnemex.hunda.wexinlong.success");

                        }
                        intent.putExtra("wxcode",code);
                        // The code is delivered only inside this app's process, through
                        // LocalBroadcastManager, under the extra key wxcode.
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);//广播外面的登录后发送登录
                        finish();
                        break;
                    default:
                        // The numeric errCode fills the format placeholder in the string resource.
                        Toast.makeText(this, String.format(getString(R.string.login_fail_wechat_version_not_last), baseResp.errCode), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }else if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Toast.makeText(this, R.string.cancel_share, Toast.LENGTH_SHORT).show();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(this, String.format(getString(R.string.share_fail_wechat_version_not_last), baseResp.errCode), Toast.LENGTH_SHORT).show();
                        break;
                }
                finish();
            }
        } catch (Exception e) {
            exception(e);
        }
    }
}
