/*
 * Shows a page from the server in a WebView under the app title bar. initViewFromXML binds the
 * views, sets the heading, turns on JavaScript and starts loading the page. The back button closes
 * the screen.
 */
package com.galnemex.hunda.activity.me;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.AppBaseActivity;
import com.galnemex.hunda.http.HttpMethodConstant;

public class CommunityLabelCertificationApplyActivity extends AppBaseActivity {
    @BindView(R.id.mWebView)
    WebView mWebView = null;

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_community_label_certification_apply;
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "商家合作或社群标签认证申请");
        // A WebView runs no scripts by default, so the page's JavaScript needs this setting.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebChromeClient, the WebView ignores browser-level events such as JavaScript
        // alerts and progress updates.
        mWebView.setWebChromeClient(new WebChromeClient());
        // The page is loaded over plain HTTP from the server address setting.
        mWebView.loadUrl(HttpMethodConstant.SERVER_ADDRESS + "/static/business_cooperation.html");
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
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

}
