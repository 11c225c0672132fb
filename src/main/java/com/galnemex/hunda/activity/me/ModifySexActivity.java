/*
 * Lets the user pick a sex code and save it. The code starts from the sex intent extra. Tapping
 * either option layout sets it to 1 or 2 and redraws the check marks. The done text in the title
 * bar sends the current code through MeProvider. When onResponse sees the REQUEST_UPDATE_USER_SEX
 * tag, it stores the code in AppUserInfo, commits it, and returns it to the caller as the sex
 * extra with RESULT_OK. The sex field is the only selection state, and the click handler,
 * updateSelectSexUi and onResponse all share it.
 */
package com.galnemex.hunda.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.httpProvider.MeProvider;

/**
 * 设置性别
 */
public class ModifySexActivity extends AppBaseActivity {
    @BindView(R.id.mManSelect)
    ImageView mManSelect;
    @BindView(R.id.mGirlSelect)
    ImageView mGirlSelect;
    @BindView(R.id.rightTextView)
    TextView rightTextView;

    private static final String REQUEST_UPDATE_USER_SEX = "updateUserSex";

    private MeProvider meProvider = null;
    /**
     * 0 means nothing chosen and 1 and 2 are the two options; any other value shows no check mark.
     */
    private int sex = 0;

    @Override
    public void initPageData() {
        super.initPageData();
        // Reset first so that a missing intent leaves 0. getIntExtra also returns 0 when the key
        // is absent.
        sex = 0;
        if (getIntent() != null) {
            sex = getIntent().getIntExtra("sex", 0);
        }
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "设置性别");
        this.meProvider = new MeProvider(this, this);
        // The right-hand title-bar text is reused as the done button and is made visible here.
        rightTextView.setText("完成");
        rightTextView.setVisibility(View.VISIBLE);
        // Draws the check marks for the value sex holds at this point.
        updateSelectSexUi();
    }

    @OnClick({R.id.leftImageView, R.id.mManLayout, R.id.mGirlLayout, R.id.rightTextView})
    public void onButtonClick(final View v) {
        try {
            switch (v.getId()) {
                case R.id.leftImageView: {
                    finish();
                    break;
                }
                case R.id.mManLayout: {
                    sex = 1;
                    updateSelectSexUi();
                    break;
                }
                case R.id.mGirlLayout: {
                    sex = 2;
                    updateSelectSexUi();
                    break;
                }
                case R.id.rightTextView: {
                    // Sends the current code even when it is unchanged or 0; nothing compares it
                    // with the starting value.
                    meProvider.updateUserSex(REQUEST_UPDATE_USER_SEX, sex);
                    break;
                }
                default:
                    break;
            }

        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * 更新性别选中状态
     */
    private void updateSelectSexUi() {
        // Exactly one mark is visible for 1 or 2. For 0 or any other value both marks are hidden.
        switch (sex) {
            case 1: {
                mManSelect.setVisibility(View.VISIBLE);
                mGirlSelect.setVisibility(View.GONE);
                break;
            }
            case 2: {
                mManSelect.setVisibility(View.GONE);
                mGirlSelect.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                mManSelect.setVisibility(View.GONE);
                mGirlSelect.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onResponse(String tag, Object data) {
        try {
            switch (tag) {
                case REQUEST_UPDATE_USER_SEX: {
                    // Stores sex as it is when the response arrives, and the same value goes back
                    // to the caller in the intent.
                    AppUserInfo.getInstance().setSex(sex);
                    AppUserInfo.getInstance().commit();
                    Intent intent = new Intent();
                    intent.putExtra("sex", sex);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Drops any update still in flight under this screen's tag.
        OkHttpClientManager.getInstance().cancel(REQUEST_UPDATE_USER_SEX);
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_modify_sex;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }
}
