package com.galnemex.hunda.activity;

/**
 * 启动页基类
 */
public abstract class WelcomeAppBaseActivity extends AppBaseActivity {
}
