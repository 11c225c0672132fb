/*
 * Shows the user agreement page with a fixed title text. Its only action is the back icon, which
 * finishes the page, and the view binding is released when the page is destroyed.
 */
package com.galnemex.hunda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;

/**
 * 用户协议
 * */
public class UserAgreementActivity extends AppBaseActivity {
    @Override
    protected int bindContentLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);

        // The title is a literal string rather than a string resource, so it is not localized.
        setTextById(R.id.titleTextView,"用户协议");
    }

    @OnClick(R.id.leftImageView)
    public void onButtonClick(View view){
        switch (view.getId()){
            case R.id.leftImageView:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null){
            mUnbinder.unbind();
        }
    }
}
