/*
 * Shows a fixed page under the app's shared title bar. The two bind methods supply the title and
 * content layouts, and initViewFromXML binds views and sets the heading. The back button closes
 * the screen.
 */
package com.galnemex.hunda.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;

public class AboutActivity extends AppBaseActivity {

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_about;
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "关于混搭");
    }

    @OnClick(R.id.leftImageView)
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.leftImageView:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initViewFromXML has set mUnbinder.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
