package com.galnemex.hunda;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.http.HttpMethodConstant;

import android.support.v4.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.HundaServer;
import stubserver.Store;
import stubserver.User;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the replacement server on a free port, the app pointed at it, and
 * reading what a screen shows.
 */
public final class AppTestSupport {
    private static HundaServer server;
    private static long phones = 0;

    private AppTestSupport() {
    }

    /** Starts the replacement server once per JVM and points the app's server setting at it. */
    public static synchronized HundaServer server() {
        if (server == null) {
            server = HundaServer.start(0);
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        HttpMethodConstant.II = server.baseUrl();
        return server;
    }

    /** A phone number no other test has used in this JVM. */
    public static synchronized String newPhone() {
        return String.valueOf(13900000000L + (++phones));
    }

    /**
     * Creates a user on the replacement server, logs it in there and stores it in the app as
     * LoginActivity does after a login.
     */
    public static User loginAs(String nickname) {
        return switchTo(server().store().createUser(newPhone(), "123456", nickname));
    }

    /**
     * Screens of earlier tests are never destroyed and ButterKnife may still be ignoring taps
     * after their last click: each test starts with a new LocalBroadcastManager and taps on.
     */
    public static void freshScreens() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Grants the permissions the app asks for at its start. */
    public static void grantStartPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        shadow.grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO);
    }

    /** Runs the main looper and lets real time pass, so that HTTP replies posted back arrive. */
    public static void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the condition holds (at most 10 s), running the main looper meanwhile. */
    public static boolean waitUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Lets the main looper's clock move on (animations, delayed messages). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that the given one started, created and shown. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but was " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a screen shows, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Logs an existing user in again on the server and stores it in the app, as loginAs does. */
    public static User switchTo(User user) {
        Store.Session session = server().store().login(user);
        AppUserInfo.getInstance().exit();
        AppUserInfo.getInstance()
                .setAccessToken(session.accessToken)
                .setRestoreToken(session.restoreToken)
                .setScore(user.score)
                .setSex(user.sex)
                .setNickname(user.nickname)
                .setAvatar(user.avatar)
                .setUuid(user.uuid)
                .setUsername(user.username)
                .setCreatetime(user.createtime)
                .setTelnum(user.telnum)
                .setAccessTokenUpdateTime(System.currentTimeMillis());
        AppUserInfo.getInstance().commit();
        return user;
    }
}
