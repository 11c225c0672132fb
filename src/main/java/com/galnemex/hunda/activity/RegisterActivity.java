/*
 * Runs phone-number registration as a chain of asynchronous requests whose replies all arrive in
 * onResponse, told apart by string tags. Tapping the code button fetches a temporary access token;
 * the token reply then requests an SMS code and starts a 60-second countdown driven by mHandler.
 * After local checks, tapping register sends the phone, code and both passwords with that token. A
 * successful registration logs in straight away with the same phone and password, and the login
 * reply stores the profile in AppUserInfo and opens MainActivity.
 */
package com.galnemex.hunda.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.LoginBean;
import com.galnemex.hunda.bean.TokenBean;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.LoginProvider;
import com.galnemex.hunda.httpProvider.RegisterProvider;
import com.galnemex.hunda.httpProvider.TokenProvider;
import com.galnemex.hunda.util.CoreUtil;

public class RegisterActivity extends AppBaseActivity {

    /**
     * These tags go out with each request, pick the branch in onResponse, and are the keys given
     * to OkHttpClientManager.cancel in onDestroy.
     */
    private static final String REGISTER_USER = "register_user";// 注册用户
    private static final String GET_TEMP_ACCESS_TOKEN = "getTempAccessToken";// 获取Token
    private static final String REQUEST_GET_VERIFICATION_CODE = "getVerificationCode";// 获取验证码
    private static final String REQUEST_PHONE_LOGIN = "phoneAndPwdLogin";// 通过手机号码和密码登录账号

    /**
     * Countdown length in seconds; currentSeconds equals it only while no countdown is running,
     * which is how the code button knows it may send again.
     */
    private static final int MAX_SECONDS = 60;
    private static final int GET_VERIFICATION_CODE_COUNTDOWN = 0x01;

    private int currentSeconds = MAX_SECONDS;


    @BindView(R.id.mGetVerificationCode)
    TextView mGetVerificationCode = null;

    @BindView(R.id.mInputPhone)
    EditText mInputPhone = null;

    @BindView(R.id.mInputCode)
    EditText mInputCode = null;

    @BindView(R.id.mInputPwd)
    EditText mInputPwd = null;

    @BindView(R.id.mInputREPwd)
    EditText mInputREPwd = null;

    @BindView(R.id.mAgreedButton)
    TextView mAgreedButton = null;

    /**
     * Starts as agreed; each tap on mAgreedButton flips it and swaps the check icon to match.
     */
    private boolean isAgreed = true;

    private RegisterProvider mProvider = null;
    private TokenProvider tokenProvider = null;
    private LoginProvider loginProvider = null;

    /**
     * Set only by the token reply, so the register and login requests depend on a code having been
     * requested first in this activity.
     */
    private TokenBean tokenBean = null;


    @Override
    public void initViewFromXML() {

        // The Unbinder is kept so onDestroy can release the bound views.
        mUnbinder = ButterKnife.bind(this);
        mProvider = new RegisterProvider(this, this);
        tokenProvider = new TokenProvider(this, this);
        loginProvider = new LoginProvider(this, this);
    }

    @OnClick({R.id.mGetVerificationCode, R.id.mLoginButton, R.id.magreementTV, R.id.mAgreedButton})
    public void onButtonClick(View view) {

        try {

            switch (view.getId()) {

                // A code request takes two steps: only the token is fetched here, and onResponse
                // asks for the code once the token arrives.
                case R.id.mGetVerificationCode:// 获取验证码

                    // While a countdown runs currentSeconds is below MAX_SECONDS, so taps are
                    // ignored until it resets to 60.
                    if (currentSeconds < MAX_SECONDS) {
                        return;
                    }

                    // Before any request, the phone must be non-blank, pass CoreUtil.isPhone and
                    // have exactly 11 characters after trimming.
                    if (TextUtils.isEmpty(mInputPhone.getText())
                            || TextUtils.isEmpty(mInputPhone.getText().toString().trim())) {

                        showToast("请先输入手机号。");
                        return;
                    }
                    if (!CoreUtil.isPhone(mInputPhone.getText().toString().trim())) {

                        showToast("手机号输入错误。");
                        return;
                    }
                    if (mInputPhone.getText().toString().trim().length() != 11) {

                        showToast("手机号码格式不正确。");
                        return;
                    }

                    // 获取Token
                    tokenProvider.getTempAccessToken(GET_TEMP_ACCESS_TOKEN);
                    break;

                case R.id.mLoginButton:// 注册

                    // Checks stop at the first failure with a toast, in this order: phone, code,
                    // password, confirmation, the two passwords matching, then agreement.
                    if (TextUtils.isEmpty(mInputPhone.getText())
                            || TextUtils.isEmpty(mInputPhone.getText().toString().trim())) {

                        showToast("请先输入手机号。");
                        return;
                    }

                    if (!CoreUtil.isPhone(mInputPhone.getText().toString().trim())) {

                        showToast("手机号输入错误。");
                        return;
                    }
                    if (TextUtils.isEmpty(mInputCode.getText())
                            || TextUtils.isEmpty(mInputCode.getText().toString().trim())) {

                        showToast("请先输入验证码。");
                        return;
                    }

                    if (TextUtils.isEmpty(mInputPwd.getText())
                            || TextUtils.isEmpty(mInputPwd.getText().toString().trim())) {

                        showToast("请先输入密码。");
                        return;
                    }
                    if (TextUtils.isEmpty(mInputREPwd.getText())
                            || TextUtils.isEmpty(mInputREPwd.getText().toString().trim())) {

                        showToast("请先输入确认密码。");
                        return;
                    }

                    // Passwords are compared after trimming, and the trimmed values are also what
                    // is sent.
                    if (!mInputPwd.getText().toString().trim().equals(mInputREPwd.getText().toString().trim())) {

                        showToast("两次输入的密码不一致。");
                        return;
                    }

                    // Past this check the request reads tokenBean; if no code was requested yet it
                    // is still null, the call throws, and the catch below reports it.
                    if (!isAgreed) {

                        showToast("请先认真阅读并同意用户协议");
                        return;
                    }

                    // 注册用户
                    mProvider.registerUser(REGISTER_USER, tokenBean.getAccess_token(),
                            mInputPhone.getText().toString().trim(), mInputCode.getText().toString().trim(),
                            mInputPwd.getText().toString().trim(),
                            mInputREPwd.getText().toString().trim());
                    break;

                case R.id.mAgreedButton:// 同意用户协议

                    if (isAgreed) {

                        isAgreed = false;
                        mAgreedButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_select_icon, 0, 0, 0);
                    } else {

                        isAgreed = true;
                        mAgreedButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.select_icon, 0, 0, 0);
                    }
                    break;

                case R.id.magreementTV:// 用户协议

                    startActivity(new Intent(RegisterActivity.this, UserAgreementActivity.class));
                    break;
            }
        } catch (Exception e) {

            // Any exception in a branch is handed to exception(e) instead of escaping the click
            // handler.
            exception(e);
        }
    }

    @Override
    public void onResponse(String key, Object object) {

        try {

            // The key is the tag given when the request was made, and the object is cast to the
            // bean type of that request's reply.
            switch (key) {

                case REQUEST_PHONE_LOGIN:// 通过手机号码和密码登录账号

                    // 保存用户登录信息
                    loginSuccess((LoginBean) object);
                    break;
                case GET_TEMP_ACCESS_TOKEN:// 获取Token

                    // The token is kept for the register and login requests that follow.
                    tokenBean = (TokenBean) object;

                    // 获取验证码
                    mProvider.getVerificationCode(REQUEST_GET_VERIFICATION_CODE, mInputPhone.getText().toString().trim(), tokenBean.getAccess_token());
                    break;
                case REQUEST_GET_VERIFICATION_CODE:// 获取验证码

                    Toast.makeText(RegisterActivity.this, "验证码已发送到您手机，请注意查收。", Toast.LENGTH_SHORT).show();
                    // Pending ticks are removed before the reset to 60, so a second reply cannot
                    // run two countdowns at once, which would make the display drop two seconds
                    // per second.
                    mHandler.removeMessages(GET_VERIFICATION_CODE_COUNTDOWN);
                    currentSeconds = MAX_SECONDS;
                    // The first tick is sent with no delay, so 60s shows at once.
                    mHandler.sendEmptyMessage(GET_VERIFICATION_CODE_COUNTDOWN);
                    break;

                case REGISTER_USER:// 注册用户

                    String jPushID = JPushInterface.getRegistrationID(RegisterActivity.this);
                    // After registration it logs in with the same trimmed phone, password and
                    // token, sending the JPush registration id along.
                    loginProvider.login(REQUEST_PHONE_LOGIN, mInputPhone.getText().toString().trim(),
                            mInputPwd.getText().toString().trim(),
                            tokenBean.getAccess_token(), jPushID);
                    break;
            }
        } catch (Exception e) {

            exception(e);
        }
    }

    // 登录成功，保存用户数据
    private void loginSuccess(LoginBean bean) {

        // Every profile value comes from the login reply, plus the current time as the token's
        // update time; commit is called once all values are set.
        AppUserInfo.getInstance()
                .setAccessToken(bean.getAccess_token())
                .setRestoreToken(bean.getRestoretoken())
                .setScore(bean.getUserinfo().getScore())
                .setSex(bean.getUserinfo().getSex())
                .setNickname(bean.getUserinfo().getNickname())
                .setAvatar(bean.getUserinfo().getAvatar())
                .setUuid(bean.getUserinfo().getUuid())
                .setUsername(bean.getUserinfo().getUsername())
                .setCreatetime(bean.getUserinfo().getCreatetime())
                .setTelnum(bean.getUserinfo().getTelnum()).setAccessTokenUpdateTime(System.currentTimeMillis());

        AppUserInfo.getInstance().commit();

        // 登录成功，跳转至主界面。
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        // Marks the launch of MainActivity with from=login.
        intent.putExtra("from", "login");
        startActivity(intent);
        // Finishing removes registration from the back stack, so Back from the main screen does
        // not return here.
        finish();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Pending requests under the four tags are cancelled and queued countdown ticks are
        // dropped, because both would otherwise reach this activity's views after destruction.
        OkHttpClientManager.getInstance().cancel(REGISTER_USER, GET_TEMP_ACCESS_TOKEN, REQUEST_GET_VERIFICATION_CODE, REQUEST_PHONE_LOGIN);
        mHandler.removeMessages(GET_VERIFICATION_CODE_COUNTDOWN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 回退键

            // Back opens LoginActivity, closes this screen and consumes the key; other keys get
            // the default handling.
            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //消息处理
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what) {

                case GET_VERIFICATION_CODE_COUNTDOWN:// 重新获取验证码倒计时

                    // Each tick shows the current value, then decrements it: 60s, 59s, down to 1s.
                    // The next tick finds 0, restores 60 to re-enable the code button, shows the
                    // retry text and schedules nothing more.
                    if (currentSeconds <= 0) {

                        currentSeconds = MAX_SECONDS;
                        mGetVerificationCode.setText("重新获取");
                        break;
                    }

                    mGetVerificationCode.setText(currentSeconds + "s");
                    currentSeconds--;

                    // Ticks are spaced about a second apart on the thread the handler was created
                    // on.
                    mHandler.sendEmptyMessageDelayed(GET_VERIFICATION_CODE_COUNTDOWN, 1000);
                    break;
            }
        }
    };


    @Override
    protected int bindContentLayout() {

        return R.layout.activity_register;
    }


}
