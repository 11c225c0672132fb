/*
 * Shows a page from the server in a WebView under the app title bar. initViewFromXML binds views,
 * sets the heading, enables scripts and starts the load. The back button finishes the screen.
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

public class LetterFruitDetailActivity extends AppBaseActivity {
    @BindView(R.id.mWebView)
    WebView mWebView = null;

    @Override
    protected int bindTitleLayout() {
        return R.layout.title_base_app;
    }

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_letter_fruit_detail;
    }

    @Override
    public void initViewFromXML() {
        mUnbinder = ButterKnife.bind(this);
        setTextById(R.id.titleTextView, "信果详情");
        // WebView settings have JavaScript off by default, so the page's scripts would not run
        // without this.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A default WebChromeClient lets the page's JavaScript dialogs and progress updates be
        // handled; a bare WebView drops them.
        mWebView.setWebChromeClient(new WebChromeClient());
        // Plain-HTTP page from the server address setting; its content comes only from the server.
        mWebView.loadUrl(HttpMethodConstant.SERVER_ADDRESS + "/static/sorce_welfare.html");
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
