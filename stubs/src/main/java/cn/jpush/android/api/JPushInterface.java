// Stand-in for JPush's JPushInterface (push service, not served): no pushes are sent or received.
// The registration id is a random id made once per install and kept in SharedPreferences. Not the
// real SDK.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {

    private static final String PREFS = "jpush_standin";
    private static final String KEY_ID = "registration_id";

    private JPushInterface() {
    }

    /**
     * Never empty here, unlike JPush, which gives "" until it has registered.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** Does nothing: there is no push service holding aliases. */
    public static void deleteAlias(Context context, int sequence) {
    }
}
