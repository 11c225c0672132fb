/*
 * Screen that binds a phone number to the current user. Tapping the code button checks the phone
 * number, asks the provider for a verification code and locks the button for a 60-second
 * countdown. Tapping bind checks the phone, code and both password fields, then sends them to the
 * provider with a loading dialog. On a successful bind response the new number is saved into the
 * user info and the screen closes.
 */
package com.galnemex.hunda.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.BindPhoneBean;
import com.galnemex.hunda.httpProvider.BindPhoneProvider;
import com.galnemex.hunda.util.CoreUtil;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Request tags pass through the provider and come back in onResponse to tell the two calls
     * apart.
     */
    private static final String REQUEST_GET_CODE = "bindPhoneGetCode";
    private static final String REQUEST_BIND_PHONE = "bindPhone";

    private EditText mInputPhone = null;
    private EditText mInputCode = null;
    private EditText mInputPwd = null;
    private EditText mInputPwdRepeat = null;
    private TextView mGetCodeButton = null;
    private BindPhoneProvider mProvider = null;
    private CountDownTimer mTimer = null;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initViewFromXML() {
        setTextById(R.id.titleTextView, "绑定手机号");
        mInputPhone = findViewById(R.id.mInputPhone);
        mInputCode = findViewById(R.id.mInputCode);
        mInputPwd = findViewById(R.id.mInputPwd);
        mInputPwdRepeat = findViewById(R.id.mInputPwdRepeat);
        mGetCodeButton = findViewById(R.id.mGetCodeButton);
        // The activity is passed as both context and request listener, so results come back to
        // onResponse and onEnd below.
        mProvider = new BindPhoneProvider(this, this);
    }

    @Override
    public void settingUpListener() {
        findViewById(R.id.leftImageView).setOnClickListener(this);
        findViewById(R.id.mBindButton).setOnClickListener(this);
        mGetCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            // Read before the switch because both the code and bind branches validate the same
            // phone number.
            String phone = mInputPhone.getText().toString().trim();
            switch (view.getId()) {
                case R.id.leftImageView:
                    finish();
                    break;
                case R.id.mGetCodeButton:
                    // An invalid number returns early, so no request is sent and no countdown
                    // starts.
                    if (!CoreUtil.isPhone(phone)) {
                        showToast("手机号输入错误。");
                        return;
                    }
                    mProvider.getVerificationCode(REQUEST_GET_CODE, phone);
                    // The countdown starts as soon as the request is sent and does not wait for
                    // its result.
                    startCountDown();
                    break;
                case R.id.mBindButton:
                    String code = mInputCode.getText().toString().trim();
                    String pwd = mInputPwd.getText().toString().trim();
                    String pwdRepeat = mInputPwdRepeat.getText().toString().trim();
                    // The checks run in order and only the first failure is shown; e.g. an empty
                    // code with mismatched passwords shows only the code message.
                    if (!CoreUtil.isPhone(phone)) {
                        showToast("手机号输入错误。");
                    } else if (TextUtils.isEmpty(code)) {
                        showToast("请先输入验证码。");
                    } else if (TextUtils.isEmpty(pwd)) {
                        showToast("请先输入密码。");
                    } else if (!pwd.equals(pwdRepeat)) {
                        showToast("两次输入的密码不一致。");
                    } else {
                        // The loading dialog is shown only on this path; onEnd dismisses it when
                        // any request ends.
                        showLoading();
                        mProvider.bindPhone(REQUEST_BIND_PHONE, phone, code, pwd, pwdRepeat);
                    }
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    private void startCountDown() {
        mGetCodeButton.setEnabled(false);
        // Runs for 60000 ms with a tick every 1000 ms, and the button stays disabled until
        // onFinish.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 42500 ms left shows "42s".
                mGetCodeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mGetCodeButton.setEnabled(true);
                mGetCodeButton.setText("获取验证码");
            }
        }.start();
    }

    @Override
    public void onResponse(String tag, Object response) {
        // Only the bind result is handled; the verification-code response is ignored.
        if (REQUEST_BIND_PHONE.equals(tag)) {
            BindPhoneBean bean = (BindPhoneBean) response;
            // The new number from the server is stored and then committed, so it is saved before
            // the screen closes.
            AppUserInfo.getInstance().setTelnum(bean.getTelnum());
            AppUserInfo.getInstance().commit();
            showToast("绑定成功");
            finish();
        }
    }

    @Override
    public void onEnd(String tag) {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to the button after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
