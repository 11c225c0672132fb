/*
 * Checks the splash screen's two outcomes under Robolectric. With the start permissions granted,
 * running the main looper past the splash hands over to the login screen and finishes the splash.
 * With one requested permission refused, the splash finishes without starting any of the app's own
 * screens.
 */
package com.galnemex.hunda;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.galnemex.hunda.activity.LoginActivity;
import com.galnemex.hunda.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallReachesTheLoginScreen() {
        AppTestSupport.grantStartPermissions();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // waitFor lets real time pass for posted replies; advance then moves the looper clock 3 s
        // so that delayed messages run.
        AppTestSupport.waitFor(300);
        AppTestSupport.advance(3000);

        LoginActivity login = AppTestSupport.startNext(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
        assertNotNull(login.findViewById(R.id.mLoginButton));
        assertTrue(AppTestSupport.visibleTexts(login).contains("登录"));
    }

    @Test
    public void refusedPermissionEndsTheAppAtTheSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // Only the first result is denied; the rest stay 0, which is PERMISSION_GRANTED, so a
        // single refusal is enough to end the app.
        results[0] = PackageManager.PERMISSION_DENIED;
        welcome.onRequestPermissionsResult(1, asked, results);
        AppTestSupport.advance(3000);

        assertTrue(welcome.isFinishing());
        assertEquals(5, asked.length);
        Intent started;
        while ((started = shadowOf(welcome).getNextStartedActivity()) != null) {
            // Only the system's permission request is started, no screen of the app.
            assertNull(started.getComponent());
        }
    }
}
