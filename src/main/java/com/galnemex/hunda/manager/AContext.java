/*
 * Static holder for the Application and for an ActivityManager that is registered as that
 * application's activity lifecycle callback. The current-activity, activity-list and exit calls
 * all delegate to that manager. init must run first. Until then, getApplication returns null and
 * every accessor that uses the manager throws NullPointerException.
 */
package com.galnemex.hunda.manager;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;

public class AContext {


    private static ActivityManager sActivityContext;

    public static ActivityManager getActivityContext() {
        return sActivityContext;
    }

    public static Activity getCurrentActivity() {
        return sActivityContext.getCurrentActivity();
    }

    public static ArrayList<Activity> getActivityList() {
        return sActivityContext.getActivityList();
    }

    public static void AllKill() {
        sActivityContext.exitApp();
    }


    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    public static void init(Application application) {

        sApplication = application;
        sActivityContext = new ActivityManager();
        sApplication.registerActivityLifecycleCallbacks(sActivityContext);

    }
}
