/*
 * Drives the account screens against the replacement server's Store: a login with a wrong and then
 * the right password, registration with an SMS code and its form checks, a password reset through
 * the forgotten-password screen, and opening the user agreement from registration. Each test
 * starts with fresh screens and a logged-out AppUserInfo. Users get phone numbers that are unused
 * in this JVM, so they never collide in the shared store. Results are read from the latest toast,
 * the next started activity, and what the store or AppUserInfo holds afterwards.
 */
package com.galnemex.hunda.account;

import android.os.Looper;
import android.widget.TextView;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.ForgetPasswordActivity;
import com.galnemex.hunda.activity.LoginActivity;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.RegisterActivity;
import com.galnemex.hunda.activity.UserAgreementActivity;
import com.galnemex.hunda.bean.AppUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galnemex.hunda.AppTestSupport.click;
import static com.galnemex.hunda.AppTestSupport.type;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Store store;

    @Before
    public void setUp() {
        // Screens and ButterKnife tap blocking left over from earlier tests are reset, and exit()
        // starts every test with no logged-in user.
        AppTestSupport.freshScreens();
        store = AppTestSupport.server().store();
        AppUserInfo.getInstance().exit();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        User user = store.createUser(AppTestSupport.newPhone(), "secret1", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.mInutPhone, user.telnum);
        type(login, R.id.mInputPwd, "wrong");
        click(login, R.id.mLoginButton);
        // The reply arrives later on the main looper, so waitUntil keeps it running until the
        // toast appears.
        assertTrue(AppTestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppUserInfo.getInstance().isLogin());

        type(login, R.id.mInputPwd, "secret1");
        // performClick rather than click, so the looper is not drained here; the loop below runs
        // its tasks one at a time instead.
        login.findViewById(R.id.mLoginButton).performClick();
        // One task at a time, the token's answer among them: loading stays up until the login's answer.
        long end = System.currentTimeMillis() + 10000;
        // After each single task the loading window must still exist, so no intermediate answer
        // may dismiss it. When the queue is empty, Thread.yield gives background replies time to
        // be posted.
        while (!login.isFinishing() && System.currentTimeMillis() < end) {
            assertNotNull(ReflectionHelpers.getField(login, "mLoadingWindow"));
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.yield(); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(AppTestSupport.waitUntil(login::isFinishing));
        // A successful login starts MainActivity and stores the uuid and the session token the
        // store now holds for the user.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.uuid, AppUserInfo.getInstance().getUuid());
        assertEquals(store.session(user).accessToken, AppUserInfo.getInstance().getAccessToken());
    }

    @Test
    public void registerWithSmsCode() {
        String phone = AppTestSupport.newPhone();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.mInputPhone, phone);
        click(register, R.id.mGetVerificationCode);
        TextView codeButton = register.findViewById(R.id.mGetVerificationCode);
        // The button shows the countdown only after the request succeeded, and by then the store
        // has recorded the code sent to this phone.
        assertTrue(AppTestSupport.waitUntil(() -> "60s".contentEquals(codeButton.getText())));
        String code = store.lastSmsCode(phone);
        assertNotNull(code);
        click(register, R.id.mGetVerificationCode);   // ignored while counting down
        AppTestSupport.waitFor(200);
        // The code is unchanged, which shows that the second tap sent no new SMS.
        assertEquals(code, store.lastSmsCode(phone));

        type(register, R.id.mInputCode, code);
        type(register, R.id.mInputPwd, "pass01");
        type(register, R.id.mInputREPwd, "pass02");
        click(register, R.id.mLoginButton);
        // Mismatched passwords are refused with a toast on the screen itself.
        assertEquals("两次输入的密码不一致。", ShadowToast.getTextOfLatestToast());
        type(register, R.id.mInputREPwd, "pass01");
        // One tap on the agreement button turns agreement off, so registration is refused and no
        // user is created; the tap below turns it on again.
        click(register, R.id.mAgreedButton);
        click(register, R.id.mLoginButton);
        assertEquals("请先认真阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        assertNull(store.userByPhone(phone));

        click(register, R.id.mAgreedButton);
        click(register, R.id.mLoginButton);
        assertTrue(AppTestSupport.waitUntil(register::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals(store.userByPhone(phone).uuid, AppUserInfo.getInstance().getUuid());
        // Moving the looper clock 61 s runs the 60 s countdown to its end, after which the button
        // offers a new code.
        AppTestSupport.advance(61000);
        assertEquals("重新获取", codeButton.getText().toString());
    }

    @Test
    public void resetPassword() {
        User user = store.createUser(AppTestSupport.newPhone(), "old123", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mForgetPasswordButton);
        ForgetPasswordActivity forget = AppTestSupport.startNext(login, ForgetPasswordActivity.class);
        type(forget, R.id.mInputPhone, user.telnum);
        click(forget, R.id.mGetVerificationCode);
        assertTrue(AppTestSupport.waitUntil(() -> "验证码已发送到您手机，请注意查收。".equals(ShadowToast.getTextOfLatestToast())));
        type(forget, R.id.mInputCode, store.lastSmsCode(user.telnum));
        type(forget, R.id.mInputPwd, "new456");
        type(forget, R.id.mInputREPwd, "new456");
        click(forget, R.id.mSuerButton);
        assertTrue(AppTestSupport.waitUntil(forget::isFinishing));
        assertEquals("操作成功。", ShadowToast.getTextOfLatestToast());
        // The store changes the same User object the test holds, so the new password can be read
        // from it directly.
        assertEquals("new456", user.password);
    }

    @Test
    public void readTheUserAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.magreementTV);
        UserAgreementActivity agreement = AppTestSupport.startNext(register, UserAgreementActivity.class);
        assertTrue(AppTestSupport.visibleTexts(agreement).contains("用户协议"));
        // Index 1 is the first text after the title in layout order, the agreement's body.
        assertTrue(AppTestSupport.visibleTexts(agreement).get(1).startsWith("混搭用户协议"));
        click(agreement, R.id.leftImageView);
        // The title bar's left image finishes the screen.
        assertTrue(agreement.isFinishing());
    }
}
