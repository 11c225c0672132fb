/*
 * Logs a user in either by phone number and password or through WeChat, then stores the returned
 * tokens and profile and opens the main screen. Each login is two chained requests: a temporary
 * access token request, then the login request that carries that token and the push registration
 * ID. onResponse tells them apart by request name and starts the next step. For WeChat, the button
 * starts authorization, the code arrives later through a local broadcast, and the receiver stores
 * it in wxcode before requesting the token. A loading indicator spans the whole chain and is
 * dismissed on any error, or when a request other than a token request ends.
 */
package com.galnemex.hunda.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.LoginBean;
import com.galnemex.hunda.bean.TokenBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.LoginProvider;
import com.galnemex.hunda.httpProvider.TokenProvider;
import com.galnemex.hunda.share.ShareContent;
import com.galnemex.hunda.util.CoreUtil;

public class LoginActivity extends AppBaseActivity {

    /**
     * Null until ButterKnife.bind runs in initViewFromXML.
     */
    @BindView(R.id.mInutPhone)
    EditText mInutPhone = null;
    @BindView(R.id.mInputPwd)
    EditText mInputPwd = null;

    private LoginProvider loginProvider = null;
    private TokenProvider tokenProvider = null;
    /**
     * Shared between the broadcast receiver, which writes it, and the GET_ACCESS_TOKEN branch of
     * onResponse, which sends it with the login request.
     */
    private String wxcode = null;
    private WXLoginSuccessBroadcastReceiver broadcastReceiver = null;

    /**
     * These names tag requests. They route responses in onResponse, decide dismissal in onEnd and
     * select what onDestroy cancels, so they must stay distinct.
     */
    private final static String REQUEST_WECHAT_LOGIN = "we_chat_login";
    private final static String GET_ACCESS_TOKEN = "getTempAccessToken";
    private final static String REQUEST_PHONE_LOGIN = "phoneAndPwdLogin";
    private final static String REQUEST_PHONE_GET_ACCESS_TOKEN = "pwdGetTempAccessToken";

    private String registrationID;


    @Override
    protected int bindContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initViewFromXML() {
        // Binding comes first so the input fields are set before any click can reach
        // onButtonClick.
        mUnbinder = ButterKnife.bind(this);
        // The WeChat API is created and registered with the app ID here, before the WeChat button
        // can call weChatLogin.
        ShareContent.getInstance().setWxapi(WXAPIFactory.createWXAPI(this, ShareContent.getInstance().getWxAppId(), true));
        ShareContent.getInstance().getWxapi().registerApp(ShareContent.getInstance().getWxAppId());
        loginProvider = new LoginProvider(this, this);
        tokenProvider = new TokenProvider(this, this);
        broadcastReceiver = new WXLoginSuccessBroadcastReceiver();
        registrationID = JPushInterface.getRegistrationID(this);
        // This registration is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("com.galnemex.hunda.wexinlong.success"));
    }

    /**
     * Receives the WeChat authorization code and starts the token request for the WeChat login.
     */
    class WXLoginSuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The code is kept in a field because the token response that needs it arrives in a
            // separate callback.
            wxcode = intent.getStringExtra("wxcode");
            try {
                showLoading();
                tokenProvider.getTempAccessToken(GET_ACCESS_TOKEN);
            } catch (Exception e) {
                exception(e);
            }
        }
    }


    @OnClick({R.id.mLoginButton, R.id.mWeChatLogin, R.id.mRegisterButton,R.id.mForgetPasswordButton})
    public void onButtonClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.mLoginButton:
                    // Checking the trimmed text as well rejects whitespace-only input; for
                    // example, "  " trims to "" and shows the toast.
                    if (TextUtils.isEmpty(mInutPhone.getText()) || TextUtils.isEmpty(mInutPhone.getText().toString().trim())) {
                        showToast("请先输入手机号");
                        return;
                    }
                    if (!CoreUtil.isPhone(mInutPhone.getText().toString().trim())) {
                        showToast("手机号输入错误。");
                        return;
                    }
                    if (TextUtils.isEmpty(mInputPwd.getText()) || TextUtils.isEmpty(mInputPwd.getText().toString().trim())) {
                        showToast("请先输入密码");
                        return;
                    }
                    showLoading();
                    // Only the token is requested here. The phone and password are read again when
                    // the token arrives, so the text in the fields at that moment is what gets
                    // sent.
                    tokenProvider.getTempAccessToken(REQUEST_PHONE_GET_ACCESS_TOKEN);
                    break;
                case R.id.mRegisterButton:
                    startActivity(new Intent(this,RegisterActivity.class));
                    // Register closes the login screen, while forget-password leaves it on the
                    // back stack.
                    finish();
                    break;
                case R.id.mWeChatLogin:
                    // No response comes back here; the authorization code arrives through
                    // WXLoginSuccessBroadcastReceiver.
                    ShareContent.getInstance().weChatLogin();
                    break;
                case R.id.mForgetPasswordButton:
                    startActivity(new Intent(this,ForgetPasswordActivity.class));
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String requestName, Object data) {
        try {
            switch (requestName) {
                case GET_ACCESS_TOKEN:
                    // A data object of another type throws ClassCastException, which the catch
                    // below passes to exception.
                    TokenBean tokenBean = (TokenBean) data;
                    loginProvider.weChatLogin(REQUEST_WECHAT_LOGIN, wxcode, tokenBean.getAccess_token(), registrationID);
                    break;
                case REQUEST_WECHAT_LOGIN:
                    loginSuccess((LoginBean) data);
                    break;
                case REQUEST_PHONE_GET_ACCESS_TOKEN:
                    loginProvider.login(REQUEST_PHONE_LOGIN,
                            mInutPhone.getText().toString().trim(),
                            mInputPwd.getText().toString().trim(),
                            ((TokenBean) data).getAccess_token(),
                            registrationID
                    );
                    break;
                case REQUEST_PHONE_LOGIN:
                    loginSuccess((LoginBean) data);
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onError(String requestName, String serviceCode, String errorMessage, String error) {
        super.onError(requestName, serviceCode, errorMessage, error);
        dismissLoading();
    }

    @Override
    public void onEnd(String requestName) {
        super.onEnd(requestName);
        // Both token requests are followed by their login request, so loading stays visible
        // until that login ends.
        if (!requestName.equals(GET_ACCESS_TOKEN) && !requestName.equals(REQUEST_PHONE_GET_ACCESS_TOKEN)) {
            dismissLoading();
        }
    }

    /**
     * Copies both tokens and the nested user info into the AppUserInfo singleton and stamps the
     * current time as the token update time. A null getUserinfo() throws inside onResponse's try
     * block.
     */
    private void loginSuccess(LoginBean loginBean) {
        AppUserInfo.getInstance()
                .setAccessToken(loginBean.getAccess_token())
                .setRestoreToken(loginBean.getRestoretoken())
                .setScore(loginBean.getUserinfo().getScore())
                .setSex(loginBean.getUserinfo().getSex())
                .setNickname(loginBean.getUserinfo().getNickname())
                .setAvatar(loginBean.getUserinfo().getAvatar())
                .setUuid(loginBean.getUserinfo().getUuid())
                .setUsername(loginBean.getUserinfo().getUsername())
                .setCreatetime(loginBean.getUserinfo().getCreatetime())
                .setTelnum(loginBean.getUserinfo().getTelnum())
                .setAccessTokenUpdateTime(System.currentTimeMillis());
        // commit is called once, after every setter in the chain has run.
        AppUserInfo.getInstance().commit();

        Intent intent = new Intent(this, MainActivity.class);
        // The "from" extra tells MainActivity that it was opened from login.
        intent.putExtra("from", "login");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // All four request tags are cancelled by name, covering whichever step of either login
        // chain is still pending.
        OkHttpClientManager.getInstance().cancel(REQUEST_WECHAT_LOGIN, GET_ACCESS_TOKEN, REQUEST_PHONE_GET_ACCESS_TOKEN, REQUEST_PHONE_LOGIN);
    }
}
