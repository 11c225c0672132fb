package com.galnemex.hunda;

import android.app.Activity;
import android.content.Intent;

import com.galnemex.hunda.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host: starts the replacement server, the Application and
 * WelcomeActivity, grants the permissions the app asks for, lets the splash run and prints each
 * screen the app reaches. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("server: " + AppTestSupport.server().baseUrl());
        AppTestSupport.grantStartPermissions();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        // Real time lets the splash's HTTP replies arrive. Advancing the looper clock then runs
        // the splash's delayed messages.
        AppTestSupport.waitFor(300);
        AppTestSupport.advance(3000);
        Intent next;
        // Follows each screen to the one it starts. Stops when none is started or the intent has
        // no component, as with the system's permission request.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null && next.getComponent() != null) {
            screen = Robolectric.buildActivity(loadClass(next), next).setup().get();
            AppTestSupport.waitFor(1000);
            print(screen);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> loadClass(Intent intent) {
        try {
            // The class named in the intent must be on the test classpath; otherwise this fails
            // with IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName() + " " + AppTestSupport.visibleTexts(screen));
    }
}
