package com.galnemex.hunda;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.http.HttpMethodConstant;
import com.galnemex.hunda.listener.RequestListener;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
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
    /**
     * Only touched inside the synchronized newPhone.
     */
    private static long phones = 0;

    private AppTestSupport() {
    }

    /** Starts the replacement server once per JVM and points the app's server setting at it. */
    public static synchronized HundaServer server() {
        if (server == null) {
            // Port 0 lets the server pick a free port. The server is shared by all tests in the
            // JVM.
            server = HundaServer.start(0);
            // Because it is shared, it is stopped only when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        // Set on every call, not only the first, so every caller leaves the app pointed at this
        // server.
        HttpMethodConstant.SERVER_ADDRESS = server.baseUrl();
        return server;
    }

    /** A phone number no other test has used in this JVM. */
    public static synchronized String newPhone() {
        // The first call gives 13900000001 and the second 13900000002. Numbers never repeat in a
        // JVM, so users never clash in the shared store.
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
        // Clearing the singleton makes the next getInstance build a new manager. Receivers of
        // earlier screens then get no broadcasts.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Resets ButterKnife's shared flag that a click switches off until its posted re-enabling
        // runs.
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
        // The do-while runs the looper at least once, even for 0 ms. The idle after the loop
        // catches replies posted during the last sleep.
        long end = System.currentTimeMillis() + millis;
        do {
            // idle runs what is due on the main looper now. The sleep gives HTTP threads real time
            // to post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set; the wait still lasts until the deadline.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the condition holds (at most 10 s), running the main looper meanwhile. */
    public static boolean waitUntil(java.util.function.BooleanSupplier condition) {
        // Returns false only if the condition never held within 10 s.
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
        // A last idle and check, so a reply posted during the final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Lets the main looper's clock move on (animations, delayed messages). */
    public static void advance(long millis) {
        // Moves only the looper's fake clock, with no real time passing. Use waitFor for HTTP
        // replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that the given one started, created and shown. */
    public static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The message shows the intent actually started, or null if none was.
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
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field reports its hint instead, so empty inputs still show their
            // placeholder.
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
        // Clears the previous user before the new values are set; commit stores them.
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

    /** A tap: ButterKnife takes it even if an earlier tap's re-enabling never ran, and what it posts runs. */
    public static void click(View view) {
        // Re-enabled before every tap, because a tap left it off if its re-enabling was never run.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        // Runs what the click posted, including ButterKnife's re-enabling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The fragment of that type among the activity's fragments and their children. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The list grows while it is walked, breadth first. An index loop reads the added
        // fragments without a ConcurrentModificationException. The first match found wins.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The dialog shown under the tag, waiting until it shows. */
    public static DialogFragment dialog(FragmentManager manager, String tag) {
        // Waits up to the 10 s of waitUntil.
        if (!waitUntil(() -> manager.findFragmentByTag(tag) != null)) throw new AssertionError("no dialog " + tag);
        return (DialogFragment) manager.findFragmentByTag(tag);
    }

    /** Lays a view out on a 1080 px wide screen, so that lists make their rows. */
    public static void layout(View view) {
        // The width is exactly 1080 and the height at most 1920. The layout then uses the measured
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The texts a view shows, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Keeps what a provider answers. */
    public static class Answers implements RequestListener {
        public final List<Object> responses = new ArrayList<>();
        public final List<String> errors = new ArrayList<>();

        public void onStart(String tag) {
        }

        public void onEnd(String tag) {
        }

        public void onError(String tag, String code, String message, String error) {
            // Stores the code and message; the error argument is dropped.
            errors.add(code + " " + message);
        }

        public void onResponse(String tag, Object response) {
            responses.add(response);
        }

        /** Waits for the answer and returns it; an error fails. */
        public Object await() {
            // An error wins even if a response also arrived; only the first response is returned.
            if (!waitUntil(() -> !responses.isEmpty() || !errors.isEmpty())) throw new AssertionError("no answer");
            if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
            return responses.get(0);
        }
    }
}
