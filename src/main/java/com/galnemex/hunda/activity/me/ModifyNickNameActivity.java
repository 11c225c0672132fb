/*
 * Lets the user edit their nickname. The current value arrives as the oldNickName intent extra and
 * fills the input. The modify button closes the screen without a request when the trimmed text
 * matches that value. Otherwise it sends the text through MeProvider under the
 * REQUEST_UPDATE_USER_INFO tag. When onResponse receives that tag, the sent value is written to
 * AppUserInfo and committed, and RESULT_OK is returned to the caller.
 */
package com.galnemex.hunda.activity.me;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MeProvider;

/**
 * 修改昵称
 */
public class ModifyNickNameActivity extends AppBaseActivity {

    @BindView(R.id.mInputNickName)
    EditText mInputNickName = null;

    /**
     * This tag is shared by the request, the onResponse switch and the cancel in onDestroy, so all
     * three must match.
     */
    private static final String REQUEST_UPDATE_USER_INFO = "updateUserInfo";

    private MeProvider meProvider = null;

    /**
     * Null when no extra was passed. equals(null) is false, so in that case any non-empty input is
     * sent.
     */
    private String oldNickName = null;

    /**
     * The nickname sent with the pending update, stored once the server has taken it.
     */
    private String sentNickName = null;

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        // Created here so that it exists before any click can reach onButtonClick.
        this.meProvider = new MeProvider(this, this);
        setTextById(R.id.titleTextView, "修改昵称");
        // getStringExtra returns null for a missing key, and setText(null) leaves the input empty.
        if (getIntent() != null) {
            oldNickName = getIntent().getStringExtra("oldNickName");
            mInputNickName.setText(oldNickName);
        }
    }

    @OnClick({R.id.leftImageView, R.id.mModifyButton})
    public void onButtonClick(final View v) {
        try {
            switch (v.getId()) {
                case R.id.leftImageView: {
                    finish();
                    break;
                }
                case R.id.mModifyButton: {
                    // Rejects empty and whitespace-only input: "   " trims to empty, shows the
                    // toast and sends nothing.
                    if (TextUtils.isEmpty(mInputNickName.getText()) || TextUtils.isEmpty(mInputNickName.getText().toString().trim())) {
                        Toast.makeText(ModifyNickNameActivity.this, "请先输入昵称。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The comparison is made after trimming, so " Tom " against an old value "Tom"
                    // closes without a request and without setting a result.
                    if (mInputNickName.getText().toString().trim().equals(oldNickName)) {
                        finish();
                    } else {
                        sentNickName = mInputNickName.getText().toString().trim();
                        meProvider.updateUserInfo(REQUEST_UPDATE_USER_INFO, sentNickName);
                    }
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            // Any failure while handling the click is passed to the base class's exception
            // handler.
            exception(e);
        }
    }

    @Override
    public void onResponse(String tag, Object data) {
        switch (tag) {
            case REQUEST_UPDATE_USER_INFO: {
                // Stores the nickname that was sent, not edits made after the request was sent.
                AppUserInfo.getInstance().setNickname(sentNickName);
                AppUserInfo.getInstance().commit();
                // No result data is attached, so the caller only learns that the update succeeded.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Cancels any request still in flight under this screen's tag.
        OkHttpClientManager.getInstance().cancel(REQUEST_UPDATE_USER_INFO);
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_modify_nick_name;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }
}
