/*
 * Tracks live activities through lifecycle callbacks, which Android delivers only after this
 * object is registered with the Application. Creating an activity appends it to activityList and
 * destroying it removes it. currentActivity follows creation and resume, and when the current
 * activity is destroyed it falls back to the last remaining entry.
 */
package com.galnemex.hunda.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Follows the activities of the process as they are created and destroyed; the last one resumed
 * is the current one.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Kept in creation order, oldest first. getActivityList hands out this live list, not a copy.
     */
    private final ArrayList<Activity> activityList = new ArrayList<>();
    private Activity currentActivity = null;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public ArrayList<Activity> getActivityList() {
        return activityList;
    }

    public void exitApp() {
        // The loop iterates over a copy, so changes to the list while it runs cannot upset the
        // iteration. The list is then emptied at once, and destroy callbacks that arrive later
        // find nothing to remove.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
        if (currentActivity == activity) {
            // Falls back to the most recently created survivor, which is not always the last one
            // resumed: if A, B and C were created and C is destroyed, B becomes current.
            currentActivity = activityList.isEmpty() ? null : activityList.get(activityList.size() - 1);
        }
    }
}
