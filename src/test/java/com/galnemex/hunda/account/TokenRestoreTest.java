/*
 * Checks how the app's requests handle a rejected access token, with UserAgreementActivity serving
 * only as a host screen for the providers. When the store has expired the token, the request is
 * still answered after the app obtains a new token and replays the call, and two requests that
 * fail together are restored one after the other. When the store has logged the user out, the app
 * clears its login and starts LoginActivity with type "outlogin". When the account has logged in
 * elsewhere, the same happens only after the user confirms an alert dialog, and that dialog
 * appears again on every occurrence.
 */
package com.galnemex.hunda.account;

import android.app.AlertDialog;
import android.content.Intent;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.activity.LoginActivity;
import com.galnemex.hunda.activity.UserAgreementActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.httpProvider.ShareProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TokenRestoreTest {

    @Before
    public void freshScreens() {
        AppTestSupport.freshScreens();
    }

    @Test
    public void expiredTokenIsRestoredAndTheRequestReplayed() throws Exception {
        Store store = AppTestSupport.server().store();
        // loginAs copies the session's tokens into AppUserInfo, so expiring oldToken in the store
        // makes the app's next request carry a rejected token.
        User user = AppTestSupport.loginAs("恢复");
        String oldToken = AppUserInfo.getInstance().getAccessToken();
        store.expireAccessToken(oldToken);
        UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();

        AppTestSupport.Answers answers = new AppTestSupport.Answers();
        new ShareProvider(screen, answers).queryUserSareImg("userShareImage");
        // The answer is a link under the replacement server's /files/ path, which shows the
        // replayed request reached the server.
        assertTrue(AppTestSupport.waitUntil(() -> !answers.responses.isEmpty()));
        assertTrue(answers.responses.get(0).toString().startsWith(AppTestSupport.server().baseUrl() + "/files/"));
        assertTrue(answers.errors.isEmpty());
        // The app must have replaced its token with the one the store now holds for the user.
        assertNotEquals(oldToken, AppUserInfo.getInstance().getAccessToken());
        assertEquals(store.session(user).accessToken, AppUserInfo.getInstance().getAccessToken());
    }

    @Test
    public void twoExpiredRequestsAreRestoredOneAfterTheOtherAndBothReplayed() throws Exception {
        Store store = AppTestSupport.server().store();
        User user = AppTestSupport.loginAs("两个请求");
        store.expireAccessToken(AppUserInfo.getInstance().getAccessToken());
        UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();

        AppTestSupport.Answers share = new AppTestSupport.Answers();
        AppTestSupport.Answers last = new AppTestSupport.Answers();
        new ShareProvider(screen, share).queryUserSareImg("userShareImage");
        // Both requests leave with the expired token, and each must still get its own answer.
        new MeProvider(screen, last).getMyLastFriendRequest("lastFriendRequest");
        assertTrue(share.await().toString().startsWith(AppTestSupport.server().baseUrl() + "/files/"));
        // The replayed request's answer for this newly created user is 0.
        assertEquals(0, last.await());
        assertEquals(store.session(user).accessToken, AppUserInfo.getInstance().getAccessToken());
    }

    @Test
    public void refusedRestoreLogsOutToTheLoginScreen() throws Exception {
        Store store = AppTestSupport.server().store();
        User user = AppTestSupport.loginAs("退出");
        // After the store's logout the app's restore is refused, which must end in a logout.
        store.logout(user);
        UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();

        new ShareProvider(screen, new AppTestSupport.Answers()).queryUserSareImg("userShareImage");
        assertTrue(AppTestSupport.waitUntil(() -> !AppUserInfo.getInstance().isLogin()));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("outlogin", next.getStringExtra("type"));
        assertFalse(AppUserInfo.getInstance().isLogin());
    }

    @Test
    public void loggedInElsewhereAsksEachTime() throws Exception {
        Store store = AppTestSupport.server().store();
        AlertDialog shown = null;
        // Two rounds show that the dialog is shown again after the first logout, and not only once
        // per run.
        for (int round = 0; round < 2; round++) {
            User user = AppTestSupport.loginAs("别处" + round);
            // A second login in the store gives the account a new session, so the app's session is
            // no longer the current one.
            store.login(user);   // the same account logs in on another phone
            UserAgreementActivity screen = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
            new ShareProvider(screen, new AppTestSupport.Answers()).queryUserSareImg("userShareImage");
            AlertDialog before = shown;
            // The comparison with the previous round's dialog makes the second round pass only
            // when a new dialog is shown.
            assertTrue(AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before));
            shown = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("你的账号在其它设备登录，请重新登陆", shadowOf(shown).getMessage().toString());
            // Confirming the dialog is what clears the login and starts the login screen; click
            // also runs what the tap posts.
            AppTestSupport.click(shown.getButton(AlertDialog.BUTTON_POSITIVE));
            assertFalse(AppUserInfo.getInstance().isLogin());
            assertEquals("outlogin", shadowOf(screen).getNextStartedActivity().getStringExtra("type"));
        }
    }
}
