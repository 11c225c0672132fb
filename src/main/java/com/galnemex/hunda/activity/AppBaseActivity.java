/*
 * Base activity that builds the layout and then calls the page setup hooks in a fixed order:
 * initPageData, initViewFromXML, settingUpListener, queryData, fillView. When a title layout is
 * given, it is stacked above the content in a vertical LinearLayout. The class also provides
 * request-listener defaults that toast errors, hides the soft keyboard on a touch outside the
 * focused input, and manages a single loading dialog.
 */
package com.galnemex.hunda.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.galnemex.hunda.R;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.listener.InitView;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.HidenSoftKeyBoard;
import com.galnemex.hunda.widget.LoadingWindow;
import com.umeng.analytics.MobclickAgent;

/**
 * 页面基类：标题栏（可选）在内容之上，初始化步骤与 AppBaseFragment 的顺序相同
 */
public abstract class AppBaseActivity extends AppCompatActivity implements InitView, RequestListener {
    /**
     * Fragment tag under which the loading dialog is shown.
     */
    private static final String LOADING_TAG = "loading_window";

    protected Unbinder mUnbinder = null;
    /**
     * Keyboard hiding on outside touches is on by default; subclasses turn it off with
     * setHidKeyDown(false).
     */
    private boolean hidKeyDown = true;
    private LoadingWindow mLoadingWindow = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the first layout already uses the full-screen window.
        if (isFullScreenMode()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int titleLayout = bindTitleLayout();
        // Any positive resource id counts as a title; the default 0 gives a content-only layout.
        if (titleLayout > 0) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Attaching to root adds the title first, so it sits at the top.
            inflater.inflate(titleLayout, root, true);
            // Not attached here, so the layout params given to addView on the next line are the
            // ones used.
            View content = inflater.inflate(bindContentLayout(), root, false);
            // Zero height with weight 1 makes the content take all the height left under the
            // title.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(bindContentLayout());
        }
        // All hooks run after setContentView, so findViewById in them can see the inflated views.
        initPageData();
        initViewFromXML();
        settingUpListener();
        queryData();
        fillView();
    }

    /**
     * 内容布局
     */
    protected abstract int bindContentLayout();

    /**
     * 标题栏布局，0 为没有标题栏
     */
    protected int bindTitleLayout() {
        return 0;
    }

    /**
     * 是否全屏
     */
    protected boolean isFullScreenMode() {
        return false;
    }

    @Override
    public void initPageData() {
    }

    @Override
    public void settingUpListener() {
    }

    @Override
    public void queryData() {
    }

    @Override
    public void fillView() {
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onEnd(String tag) {
    }

    @Override
    public void onResponse(String tag, Object response) {
    }

    @Override
    public void onError(String tag, String code, String message, String error) {
        // 与 AppBaseFragment 相同：-1114 和取消的请求不提示
        if (ErrorCode.REQUEST_ERROR_REQUEST_SENDING.equals(code)) {

        } else if (!TextUtils.isEmpty(message) && TextUtils.equals(message, getString(R.string.request_io_error_cancel))) {

        } else {
            // Empty messages are dropped inside showToast, so an error with no message shows
            // nothing.
            showToast(message);
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prints the stack trace and also sends the exception to the Umeng analytics error report.
     */
    public void exception(Exception e) {
        e.printStackTrace();
        MobclickAgent.reportError(this, e);
    }

    public void setTextById(int id, String text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * 点击输入框以外的地方是否隐藏键盘
     */
    public void setHidKeyDown(boolean hidKeyDown) {
        this.hidKeyDown = hidKeyDown;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so one tap hides the keyboard at most once.
        if (hidKeyDown && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            // HidenSoftKeyBoard decides from the focused view and the touch point whether the
            // keyboard should go.
            if (HidenSoftKeyBoard.isShouldHideInput(focus, ev)) {
                HidenSoftKeyBoard.hideSoftInput(focus.getWindowToken(), this);
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 状态栏透明
     */
    public void setStatusBarTransparent() {
        // setStatusBarColor needs API 21, so on older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lets the content lay out under the status bar, which is then drawn transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void showLoading() {
        showLoadingView();
    }

    public void dismissLoading() {
        dismissLoadingView();
    }

    public void showLoadingView() {
        FragmentManager manager = getSupportFragmentManager();
        // Keeps one dialog at a time and skips showing once the activity is finishing or its state
        // is saved, because committing a fragment after state is saved throws.
        if (mLoadingWindow != null || isFinishing() || manager.isStateSaved()) {
            return;
        }
        mLoadingWindow = new LoadingWindow();
        mLoadingWindow.show(manager, LOADING_TAG);
    }

    public void dismissLoadingView() {
        if (mLoadingWindow != null) {
            // Allows state loss so dismissal also works after state is saved; clearing the field
            // lets the next show create a new dialog.
            mLoadingWindow.dismissAllowingStateLoss();
            mLoadingWindow = null;
        }
    }
}
