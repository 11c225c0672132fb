/*
 * Shows a fixed page under the app's shared title bar. The bind methods pick the layouts, and
 * initViewFromXML sets the heading. Only the back button reacts, and it closes the screen.
 */
package com.galnemex.hunda.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;

public class ContactWeActivity extends AppBaseActivity {

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_contact_we;
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "联系我们");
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
        // mUnbinder is set only in initViewFromXML, so the null check covers a destroy that
        // happens before binding.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

}
