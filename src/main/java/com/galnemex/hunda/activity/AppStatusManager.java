/*
 * Process-wide singleton that holds an integer app status, which is 0 until setAppStatus is
 * called.
 */
package com.galnemex.hunda.activity;

/**
 * 应用状态：0 未经启动页，1 已经启动页正常启动
 */
public class AppStatusManager {
    private static final AppStatusManager instance = new AppStatusManager();
    private int appStatus = 0;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
