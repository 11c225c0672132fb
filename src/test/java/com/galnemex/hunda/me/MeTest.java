/*
 * Robolectric tests for the "me" tab of the main screen and the screens it opens, run against a
 * stub server whose Store each test reads and edits directly. Users, tags and scores are set up in
 * the store, and then the app is driven through its views. Results are checked both on screen and
 * in the store's objects. meTab switches to the me page and waits until the profile has loaded, so
 * later assertions see server data and not placeholders. post makes HTTP calls as a second user to
 * leave pending requests that the app should flag as unread.
 */
package com.galnemex.hunda.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.LoginActivity;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.me.AboutActivity;
import com.galnemex.hunda.activity.me.ContactWeActivity;
import com.galnemex.hunda.activity.me.MeLetterFruitActivity;
import com.galnemex.hunda.activity.me.SettingActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.fragment.MeFragment;
import com.heaven7.android.dragflowlayout.DragFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Store;
import stubserver.TagApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.galnemex.hunda.AppTestSupport.text;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * The stub server's own data, so users and tags changed here are what the app's requests get
     * back.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshScreens();
        store = AppTestSupport.server().store();
    }

    /** The main screen with the "me" tab chosen, once the profile has loaded. */
    private static View meTab(MainActivity main) {
        // Clicking the tab's layout has to move the pager to page index 3. The assertion below
        // fails otherwise.
        main.findViewById(R.id.mMeLayout).performClick();
        assertEquals(3, main.<android.support.v4.view.ViewPager>findViewById(R.id.mViewPager).getCurrentItem());
        View page = AppTestSupport.fragment(main, MeFragment.class).getView();
        // "混搭号：" is 4 characters, so a userName text longer than 4 means the username itself has
        // arrived along with the nickname.
        assertTrue(AppTestSupport.waitUntil(() -> text(page, R.id.usreNickName).equals(AppUserInfo.getInstance().getNickname())
                && text(page, R.id.userName).length() > 4));
        return page;
    }

    /** What another user does in their own app. */
    private static void post(String path, String token, String form) throws Exception {
        // The token in the query string makes the server act as that other user, not as the app's
        // logged-in one.
        HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server().baseUrl()
                + "/" + path + "?access_token=" + token).openConnection();
        // Turning on output and then writing a body makes HttpURLConnection send a POST with the
        // form fields.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response is what completes the call. The test fails unless the reply body
        // contains "A00006".
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("A00006"));
    }

    @Test
    public void logInLandsOnTheMainScreenWithItsUnreadMarks() throws Exception {
        // Created straight in the store, so the app first meets this user at the login screen
        // below.
        User me = store.createUser(AppTestSupport.newPhone(), "secret1", "主页");
        TagApi.Tag mine = TagApi.create(store, me, "主页的标签");
        // The friend is logged in on the server side only; its token drives post.
        String friend = store.login(store.createUser(AppTestSupport.newPhone(), "secret1", null)).accessToken;
        // A pending friend request and a pending join to this user's tag are the only unread items
        // the test creates. Both tab marks below wait on them.
        post("api/user/sendFriendRequest", friend, "user_id=" + me.uuid);
        post("api/tag/joinTag", friend, "tag_id=" + mine.id + "&note=hi");

        // Clears the app's saved login so the run starts from LoginActivity.
        AppUserInfo.getInstance().exit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestSupport.type(login, R.id.mInutPhone, me.telnum);
        AppTestSupport.type(login, R.id.mInputPwd, "secret1");
        AppTestSupport.click(login, R.id.mLoginButton);
        // The login screen finishes once login succeeds. Only then is the started MainActivity
        // built from it.
        assertTrue(AppTestSupport.waitUntil(login::isFinishing));
        MainActivity main = AppTestSupport.startNext(login, MainActivity.class);
        View addressBookMark = main.findViewById(R.id.mAddressBookLayout).findViewById(R.id.mUnreadMessageMark);
        assertTrue(AppTestSupport.waitUntil(() -> addressBookMark.getVisibility() == View.VISIBLE));
        View meMark = main.findViewById(R.id.mMeLayout).findViewById(R.id.mUnreadMessageMark_person);
        assertTrue(AppTestSupport.waitUntil(() -> meMark.getVisibility() == View.VISIBLE));

        // The person mark is still shown after the me tab is opened, so opening the tab alone does
        // not clear it.
        assertEquals(View.VISIBLE, meTab(main).findViewById(R.id.mUnreadMessageMark_person).getVisibility());
        assertTrue(main.findViewById(R.id.mMeTV).isSelected());
        // Going to the address-book tab moves the pager to index 1 and selects that tab's label.
        main.findViewById(R.id.mAddressBookLayout).performClick();
        assertEquals(1, main.<android.support.v4.view.ViewPager>findViewById(R.id.mViewPager).getCurrentItem());
        assertTrue(main.findViewById(R.id.mAddressBookTV).isSelected());
    }

    @Test
    public void profileShowsTheServersUserAndTagsReorderByDragging() {
        User me = AppTestSupport.loginAs("资料");
        // Set on the server user, so the profile's score field must read "12".
        me.score = 12;
        TagApi.Tag climbing = TagApi.create(store, me, "登山");
        // Made by another user, then joined by this one. certified = 1 should show the badge, and
        // hide = 1 on the membership should grey the tag's text.
        TagApi.Tag photo = TagApi.create(store, store.createUser(AppTestSupport.newPhone(), "x", null), "摄影");
        photo.certified = 1;
        TagApi.join(store, photo, me).hide = 1;

        View page = meTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("资料", text(page, R.id.usreNickName));
        assertEquals("混搭号：" + me.username, text(page, R.id.userName));
        assertEquals("12", text(page, R.id.mLetterFruit));
        assertEquals("注册时间：" + me.createtime, text(page, R.id.mCreateTime));
        assertEquals("签到", text(page, R.id.mSignInOrGetMoreLetterFruit));
        DragFlowLayout flow = page.findViewById(R.id.mFlowLayout);
        // Two children: the tag this user made, then the one they joined, in that order before the
        // drag.
        assertEquals(2, flow.getChildCount());
        assertEquals("登山", text(flow.getChildAt(0), R.id.laybleThree));
        assertEquals(View.GONE, flow.getChildAt(0).findViewById(R.id.tagCertifiedView).getVisibility());
        TextView hidden = flow.getChildAt(1).findViewById(R.id.laybleThree);
        assertEquals("摄影", hidden.getText().toString());
        assertEquals(Color.parseColor("#CFCFCF"), hidden.getCurrentTextColor());
        assertEquals(View.VISIBLE, flow.getChildAt(1).findViewById(R.id.tagCertifiedView).getVisibility());

        // hold 摄影 and move it onto 登山
        flow.getChildAt(1).performLongClick();
        View first = flow.getChildAt(0);
        // Child bounds are relative to the flow layout, so this is the first tag's centre in the
        // coordinates the layout's touch events use.
        float x = (first.getLeft() + first.getRight()) / 2f;
        float y = (first.getTop() + first.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // The long click started the drag. MOVE over the first tag swaps the two, and UP ends the
        // drag, leaving the layout idle.
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("摄影", text(flow.getChildAt(0), R.id.laybleThree));
        assertEquals(DragFlowLayout.DRAG_STATE_IDLE, flow.getDragState());
        // The new order is sent to the server in the background, so the test waits until the store
        // lists 摄影 first.
        assertTrue(AppTestSupport.waitUntil(() -> TagApi.tagsOf(store, me).get(0) == photo));
        assertEquals(climbing, TagApi.tagsOf(store, me).get(1));
    }

    @Test
    public void signInOnce() {
        User me = AppTestSupport.loginAs("签到");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = meTab(main);
        TextView button = page.findViewById(R.id.mSignInOrGetMoreLetterFruit);
        // One click signs in for the day. The button changes to "赚取更多信果", a dialog shows day 1 as
        // claimed, and the server score goes from 0 to 1.
        button.performClick();
        assertTrue(AppTestSupport.waitUntil(() -> "赚取更多信果".contentEquals(button.getText())));
        Fragment dialog = AppTestSupport.fragment(main, MeFragment.class).getChildFragmentManager().findFragmentByTag("signInDialog");
        assertEquals("1", text(dialog.getView(), R.id.mSignInDay));
        assertEquals("已领取", text(dialog.getView(), R.id.mAlreadyGetOne));
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.mGetImageOne).getVisibility());
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.mGetDayTVTwo).getVisibility());
        assertEquals(1, me.score);

        AppTestSupport.waitFor(0);
        // Once the day is signed, the same button opens MeLetterFruitActivity instead.
        button.performClick();
        AppTestSupport.startNext(main, MeLetterFruitActivity.class);
    }

    @Test
    public void levelAboutAndContact() {
        AppTestSupport.loginAs("关于");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = meTab(main);
        // The grade view opens the level dialog as a child fragment of MeFragment, tagged
        // "leveldialog".
        page.findViewById(R.id.mGrade).performClick();
        AppTestSupport.waitFor(0);
        assertNotNull(AppTestSupport.fragment(main, MeFragment.class).getChildFragmentManager().findFragmentByTag("leveldialog"));
        page.findViewById(R.id.mAboutAppButton).performClick();
        assertTrue(AppTestSupport.visibleTexts(AppTestSupport.startNext(main, AboutActivity.class)).contains("关于混搭"));
        AppTestSupport.waitFor(0);
        page.findViewById(R.id.mContactWeButton).performClick();
        assertTrue(AppTestSupport.visibleTexts(AppTestSupport.startNext(main, ContactWeActivity.class)).contains("联系我们"));
    }

    @Test
    public void logOutFromTheMeTabGoesBackToLogin() {
        AppTestSupport.loginAs("退出");
        String token = AppUserInfo.getInstance().getAccessToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        meTab(main).findViewById(R.id.mSettingButton).performClick();
        // Settings is started for a result, and its intent is reused so the test can build that
        // screen itself.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        setting.findViewById(R.id.mExitLoginButton).performClick();
        assertTrue(setting.isFinishing());
        // Logging out must drop the old token on the server as well as clear the app's login.
        assertTrue(AppTestSupport.waitUntil(() -> store.userByAccessToken(token) == null));
        assertTrue(!AppUserInfo.getInstance().isLogin());

        // Robolectric does not pass results back on its own. Handing the setting screen's result
        // to main makes it finish and start LoginActivity.
        shadowOf(main).receiveResult(intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertTrue(main.isFinishing());
        AppTestSupport.startNext(main, LoginActivity.class);
    }
}
