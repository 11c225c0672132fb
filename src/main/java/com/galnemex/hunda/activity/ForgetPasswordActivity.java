/*
 * Resets an account password in two server round trips. Tapping the code button checks the phone
 * number and fetches a temporary access token. The token response then sends the verification-code
 * request, and that request's success starts a once-per-second countdown driven by mHandler. The
 * confirm button checks every field and sends the reset with the stored token; its success stops
 * the countdown and closes the screen. currentSeconds and tokenBean are the state shared by the
 * click handler, the response callback and the handler.
 */
package com.galnemex.hunda.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.TokenBean;
import com.galnemex.hunda.httpProvider.RegisterProvider;
import com.galnemex.hunda.httpProvider.TokenProvider;
import com.galnemex.hunda.util.CoreUtil;

/**
 * 忘记密码界面
 */

public class ForgetPasswordActivity extends AppBaseActivity {

    /**
     * A value of MAX_SECONDS means no countdown is running, and any lower value means one is, so
     * the code button ignores taps. Referring to MAX_SECONDS before its declaration is legal
     * because it is a compile-time constant.
     */
    private int currentSeconds = MAX_SECONDS;
    /**
     * The three tags name requests and are matched by string in onResponse, so each must differ
     * from the others.
     */
    private static final String GET_TEMP_ACCESS_TOKEN = "getTempAccessToken";
    private static final String REQUEST_GET_VERIFICATION_CODE = "getVerificationCode";
    private static final String REQUEST_RESET_PWD = "reset_pwd";
    private static final int MAX_SECONDS = 60;
    private static final int GET_VERIFICATION_CODE_COUNTDOWN = 1;
    @BindView(R.id.mInputPhone)
    EditText mInputPhone = null;
    @BindView(R.id.mInputCode)
    EditText mInputCode = null;
    @BindView(R.id.mInputPwd)
    EditText mInputPwd = null;
    @BindView(R.id.mInputREPwd)
    EditText mInputREPwd = null;
    @BindView(R.id.mGetVerificationCode)
    TextView mGetVerificationCode = null;
    private TokenProvider tokenProvider = null;
    private RegisterProvider mProvider = null;
    private TokenBean tokenBean = null;

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        tokenProvider = new TokenProvider(this, this);
        mProvider = new RegisterProvider(this, this);
    }

    @OnClick({R.id.mGetVerificationCode, R.id.mSuerButton})
    public void onButtonClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.mGetVerificationCode:

                    // Blocks a new request while the countdown is on screen; after the first tick,
                    // for example, currentSeconds is 59.
                    if (currentSeconds < MAX_SECONDS) {
                        return;
                    }

                    // The second check also rejects input made only of spaces, since the number is
                    // trimmed before use.
                    if (TextUtils.isEmpty(mInputPhone.getText()) || TextUtils.isEmpty(mInputPhone.getText().toString().trim())) {
                        showToast("请先输入手机号。");
                        return;
                    }

                    if (!CoreUtil.isPhone(mInputPhone.getText().toString().trim())) {
                        showToast("手机号输入错误。");
                        return;
                    }

                    // Only fetches the token here; the code request is sent from onResponse once
                    // the token arrives, so it carries that token.
                    tokenProvider.getTempAccessToken(GET_TEMP_ACCESS_TOKEN);
                    break;
                case R.id.mSuerButton:

                    if (TextUtils.isEmpty(mInputPhone.getText()) || TextUtils.isEmpty(mInputPhone.getText().toString().trim())) {
                        showToast("请先输入手机号。");
                        return;
                    }

                    if (!CoreUtil.isPhone(mInputPhone.getText().toString().trim())) {
                        showToast("手机号输入错误。");
                        return;
                    }

                    if (TextUtils.isEmpty(mInputCode.getText()) || TextUtils.isEmpty(mInputCode.getText().toString().trim())) {
                        showToast("请先输入验证码。");
                        return;
                    }

                    if (TextUtils.isEmpty(mInputPwd.getText()) || TextUtils.isEmpty(mInputPwd.getText().toString().trim())) {
                        showToast("请先输入密码。");
                        return;
                    }

                    if (TextUtils.isEmpty(mInputREPwd.getText()) || TextUtils.isEmpty(mInputREPwd.getText().toString().trim())) {
                        showToast("请先输入确认密码。");
                        return;
                    }

                    // Both passwords are compared after trimming, so leading or trailing spaces
                    // never cause a mismatch.
                    String pwd = mInputPwd.getText().toString().trim();
                    String repwd = mInputREPwd.getText().toString().trim();
                    if (!pwd.equals(repwd)) {
                        showToast("两次输入的密码不一致。");
                        return;
                    }

                    // tokenBean is assigned only by the token response, so a reset relies on a
                    // code having been requested earlier on this screen.
                    mProvider.resetPwd(REQUEST_RESET_PWD, tokenBean.getAccess_token(), mInputPhone.getText().toString().trim(), mInputCode.getText().toString().trim(), pwd, repwd);
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String tag, Object response) {
        try {
            switch (tag) {
                case GET_TEMP_ACCESS_TOKEN:
                    // Kept for the later reset call, which reuses this token.
                    tokenBean = (TokenBean) response;
                    mProvider.getVerificationCode(REQUEST_GET_VERIFICATION_CODE, mInputPhone.getText().toString().trim(), tokenBean.getAccess_token());
                    break;
                case REQUEST_GET_VERIFICATION_CODE:
                    Toast.makeText(this, "验证码已发送到您手机，请注意查收。", Toast.LENGTH_SHORT).show();
                    // Clearing pending ticks first stops a repeated send from running two
                    // countdowns at once, which would make the seconds fall twice as fast.
                    mHandler.removeMessages(GET_VERIFICATION_CODE_COUNTDOWN);
                    currentSeconds = MAX_SECONDS;
                    mHandler.sendEmptyMessage(GET_VERIFICATION_CODE_COUNTDOWN);
                    break;
                case REQUEST_RESET_PWD:
                    showToast("操作成功。");
                    // Stops the countdown so no tick arrives after the activity finishes.
                    mHandler.removeMessages(GET_VERIFICATION_CODE_COUNTDOWN);
                    finish();
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VERIFICATION_CODE_COUNTDOWN:
                    // Tracing from 60: the tick shows "60s" and leaves 59, and so on until "1s"
                    // leaves 0. The next tick resets the value to MAX_SECONDS, shows the retry
                    // text and posts nothing more, which re-enables the code button.
                    if (currentSeconds <= 0) {
                        currentSeconds = MAX_SECONDS;
                        if (mGetVerificationCode != null) {
                            mGetVerificationCode.setText("重新获取");
                        }
                        return;
                    }
                    if (mGetVerificationCode != null) {
                        mGetVerificationCode.setText(currentSeconds + "s");
                    } else {
                        // The view is null once onDestroy has cleared the bindings.
                        mHandler.removeMessages(GET_VERIFICATION_CODE_COUNTDOWN);
                    }
                    currentSeconds--;
                    mHandler.sendEmptyMessageDelayed(GET_VERIFICATION_CODE_COUNTDOWN, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Removing queued ticks after unbinding keeps the handler from updating a destroyed
        // screen.
        mHandler.removeMessages(GET_VERIFICATION_CODE_COUNTDOWN);
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_forget_password;
    }
}
