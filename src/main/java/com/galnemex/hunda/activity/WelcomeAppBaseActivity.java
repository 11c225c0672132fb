package com.galnemex.hunda.activity;

/**
 * 启动页基类：全屏显示
 */
public abstract class WelcomeAppBaseActivity extends AppBaseActivity {
    @Override
    protected boolean isFullScreenMode() {
        return true;
    }
}
