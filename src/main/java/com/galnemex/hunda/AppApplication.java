/*
 * Application subclass that stores itself in a static field when created, then starts the context
 * holder, the database manager and the shared HTTP client in that order. It also reports the
 * screen width and height in pixels from the current display metrics.
 */
package com.galnemex.hunda;

import android.app.Application;
import android.util.DisplayMetrics;

import com.galnemex.hunda.db.AppDBManager;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.manager.AContext;

public class AppApplication extends Application {
    private static AppApplication appApplication = null;

    public static AppApplication getAppApplication() {
        return appApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls, so getAppApplication() is non-null from here on; before
        // onCreate it returns null.
        appApplication = this;
        AContext.init(this);
        AppDBManager.init(this);
        OkHttpClientManager.getInstance().initHttpClient();
    }

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
