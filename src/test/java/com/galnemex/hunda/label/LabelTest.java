/*
 * Tests the label screens, activity creation and shop check-in against an in-process stub server
 * whose Store holds users, tags, join requests and orders. Each test logs in a user, seeds the
 * store through the stub APIs, opens a screen with an id in an extra and waits until the server
 * reply is drawn. It then clicks through dialogs found by fragment tag. Each test checks both the
 * screen text and the state left in the store.
 */
package com.galnemex.hunda.label;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.map.ApplyForRegistrationActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.map.CreateActivityActivity;
import com.galnemex.hunda.activity.map.ShopActivity;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.fragment.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PayApi;
import stubserver.ShopApi;
import stubserver.Store;
import stubserver.TagApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galnemex.hunda.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LabelTest {
    /**
     * The shared stub server store: tests write to it directly to set up data and read it to check
     * what the app sent.
     */
    private final Store store = AppTestSupport.server().store();

    private TagApi.Tag tag(String name, String... rules) {
        // Each tag gets a newly created owner, not the user the test logs in; the rules are the
        // fields an applicant fills, in this order.
        TagApi.Tag t = TagApi.create(store, store.createUser(AppTestSupport.newPhone(), "123456", "创建者"), name);
        t.intro = name + "的介绍";
        for (String rule : rules) t.joinRules.add(rule);
        return t;
    }

    private static <T extends FragmentActivity> T open(Class<T> type, String key, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, id);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // More than three visible texts is taken as the sign that the server reply has been drawn;
        // the test fails if that never happens.
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(activity).size() > 3));
        return activity;
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        return AppTestSupport.dialog(a.getSupportFragmentManager(), tag);
    }

    private static void type(DialogFragment d, int id, String text) {
        AppTestSupport.type(d.getView(), id, text);
    }

    private static boolean toast(String text) {
        // Compares only the latest toast, so an earlier toast with the same text does not count.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Before
    public void freshScreens() {
        AppTestSupport.freshScreens();
    }

    @Test
    public void joinHideAndQuitALabel() {
        User me = AppTestSupport.loginAs("访客");
        TagApi.Tag t = tag("跑步");
        CommunityLabelDetailActivity a = open(CommunityLabelDetailActivity.class, "labelId", t.id);
        // Tapping the creator row opens that user's detail.
        click(a, R.id.mUserItemRootView);
        assertEquals(UserDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Joining swaps the button to quit, records joined 0 for this user in the store and shows
        // the reward dialog.
        click(a, R.id.otherCreatNoJoineCommunityLabel);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(a).contains("退出标签")));
        assertEquals(0, t.members.get(me.id).joined);
        assertNotNull(dialog(a, "chatUpSuccessDialog"));

        // Hiding sets hide to 1 and swaps the button to show.
        click(a, R.id.otherCreatCommunityLabelHid);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(a).contains("展示标签")));
        assertEquals(1, t.members.get(me.id).hide);

        // Quitting removes the membership, so the join button comes back.
        click(a, R.id.otherCreatCommunityLabelDelete);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(a).contains("加入标签")));
        assertFalse(t.members.containsKey(me.id));
    }

    @Test
    public void applyForCertificationFree() {
        User me = AppTestSupport.loginAs("申请者");
        // Two join rules, name then phone, so the dialog asks for both.
        TagApi.Tag t = tag("摄影", "姓名", "电话");
        // The user is already a member with joined 0 before the screen opens.
        TagApi.join(store, t, me).joined = 0;
        CommunityLabelDetailActivity a = open(CommunityLabelDetailActivity.class, "labelId", t.id);

        click(a, R.id.otherCreatCommunityLabelApplyForCertification);
        DialogFragment d = dialog(a, "communityLabelApplyForCertificationDialog");
        type(d, R.id.mNameInput, "张三");
        type(d, R.id.mPhoneInput, "13812345678");
        // Without a reason the send is refused with a toast, and the dialog stays added.
        click(d.getView().findViewById(R.id.mSendButton));
        assertTrue(toast("请先输入认证理由。"));
        assertTrue(d.isAdded());

        type(d, R.id.mInputDesc, "我常拍照");
        click(d.getView().findViewById(R.id.mSendButton));
        assertTrue(AppTestSupport.waitUntil(() -> toast("申请成功")));
        // The newest request in the store is the one this send made; joinInfos index 1 holds the
        // phone, the second rule.
        TagApi.JoinRequest r = TagApi.state(store).requests.get(TagApi.state(store).requests.size() - 1);
        assertEquals(me.id, r.userId);
        assertEquals("我常拍照", r.note);
        assertEquals("13812345678", r.joinInfos.get(1).get("value"));
    }

    @Test
    public void paidCertificationThroughAlipayLeftUnpaid() {
        User me = AppTestSupport.loginAs("付费者");
        TagApi.Tag t = tag("读书会");
        // needCharge 1 with a price makes certification a payment.
        t.needCharge = 1;
        t.joinPrice = "9.9";
        TagApi.join(store, t, me).joined = 0;
        CommunityLabelDetailActivity a = open(CommunityLabelDetailActivity.class, "labelId", t.id);

        click(a, R.id.otherCreatCommunityLabelApplyForCertification);
        DialogFragment d = dialog(a, "communityLabelApplyForCertificationDialog");
        click(d.getView().findViewById(R.id.mSelectAliPayLayout));
        type(d, R.id.mInputDesc, "想加入");
        click(d.getView().findViewById(R.id.mSendButton));

        // The payment ends in a failure toast carrying the code shown; the store then holds an
        // unpaid Alipay order for this user and no join request from them.
        assertTrue(AppTestSupport.waitUntil(() -> toast("支付失败:6001")));
        PayApi.Order o = null;
        // If this user has several orders, the last one seen wins.
        for (PayApi.Order each : PayApi.state(store).orders.values()) if (each.userId == me.id) o = each;
        assertEquals("alipay", o.paychannel);
        assertFalse(o.paid);
        for (TagApi.JoinRequest r : TagApi.state(store).requests) assertFalse(r.userId == me.id);
    }

    /**
     * Sets a date field through its two pickers: a date dialog, then a time dialog with minutes
     * fixed at 30.
     */
    private static void pick(CreateActivityActivity a, int id, int day, int hour) {
        click(a, id);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 4 is May: day 10 with hour 9 becomes 2031-05-10
        // 09:30:00.
        date.updateDate(2031, 4, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void createAnActivityAndTheMapSaysSo() {
        User me = AppTestSupport.loginAs("组织者");
        AppTestSupport.grantStartPermissions();
        // The main screen with its map page is opened first, because the success dialog for a new
        // activity appears in the map fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapFragment map = AppTestSupport.fragment(main, MapFragment.class);
        Intent intent = new Intent(main, CreateActivityActivity.class)
                .putExtra("latitude", 31.2).putExtra("longitude", 121.5).putExtra("address", "上海市人民广场");
        CreateActivityActivity a = Robolectric.buildActivity(CreateActivityActivity.class, intent).setup().get();
        AppTestSupport.type(a, R.id.mActivityName, "周末徒步");
        pick(a, R.id.mActivityStartTime, 10, 9);
        // A stop time a day after the start is refused with a toast, and the stop field is
        // cleared.
        pick(a, R.id.mActivityStopTime, 11, 9);
        assertTrue(toast("截止时间不能大于活动时间！"));
        assertEquals("", ((TextView) a.findViewById(R.id.mActivityStopTime)).getText().toString());
        // A stop time two days before the start is accepted.
        pick(a, R.id.mActivityStopTime, 8, 18);
        click(a, R.id.mFreeActivityButton);
        // Asking for the phone makes it the first join rule of the new activity.
        click(a, R.id.mSelectPhone);
        AppTestSupport.type(a, R.id.mInputIntro, "山里走走");

        click(a, R.id.mCreateActivity);
        // The create tap opens a confirm dialog; its send button submits, and the screen finishes.
        click(dialog(a, "createActivitySuerDialog").getView().findViewById(R.id.mSendButton));
        assertTrue(AppTestSupport.waitUntil(a::isFinishing));
        TagApi.Tag t = null;
        // The tag is found by this user's creatorId; with several, the last one seen wins.
        for (TagApi.Tag each : TagApi.state(store).tags.values()) if (each.creatorId == me.id) t = each;
        assertEquals("activity", t.type);
        assertEquals("2031-05-10 09:30:00", t.activitytime);
        assertEquals("电话", t.joinRules.get(0));
        // Looks up the success dialog on the map fragment's child fragment manager.
        AppTestSupport.dialog(map.getChildFragmentManager(), "createActivitySuccessDialog");
    }

    @Test
    public void applyForAnActivity() {
        User me = AppTestSupport.loginAs("报名者");
        TagApi.Tag t = tag("音乐节");
        t.type = "activity";
        t.activitytime = "2031-06-01 19:00:00";
        t.regEndtime = "2031-05-30 12:00:00";
        t.address = "体育场";
        ApplyForRegistrationActivity a = open(ApplyForRegistrationActivity.class, "labelId", t.id);
        assertTrue(AppTestSupport.visibleTexts(a).contains("活动时间：2031-06-01 19:00:00"));
        // The score is read before applying so the three points the application earns can be
        // checked.
        long score = me.score;

        click(a, R.id.mApplyFor);
        DialogFragment d = dialog(a, "communityLabelApplyForCertificationDialog");
        type(d, R.id.mInputDesc, "喜欢音乐");
        click(d.getView().findViewById(R.id.mSendButton));
        dialog(a, "chatUpSuccessDialog");
        assertEquals(score + 3, me.score);
        dialog(a, "chatUpSuccessDialog").dismiss();
        // A zero-millisecond wait runs what the dismissal posted, after which the label detail is
        // expected to have been started.
        AppTestSupport.waitFor(0);
        AppTestSupport.startNext(a, CommunityLabelDetailActivity.class);

        // a label that can't be had: the tap opens nothing
        Intent intent = new Intent(a, ApplyForRegistrationActivity.class).putExtra("labelId", -1L);
        ApplyForRegistrationActivity missing = Robolectric.buildActivity(ApplyForRegistrationActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> toast("标签不存在")));
        click(missing, R.id.mApplyFor);
        assertNull(missing.getSupportFragmentManager().findFragmentByTag("communityLabelApplyForCertificationDialog"));
    }

    @Test
    public void checkInAtAShopTwice() {
        User shop = store.createUser(AppTestSupport.newPhone(), "123456", "老王面馆");
        // Makes this user a shop with the description and floor shown; the first text argument is
        // left empty.
        ShopApi.open(store, shop, "", "手工拉面", "一楼");
        AppTestSupport.loginAs("食客");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("uuid", shop.uuid).putExtra("lat", 31.2).putExtra("long", 121.5);
        // Two screens on the same shop, both loaded before either checks in.
        ShopActivity first = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        ShopActivity second = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(second).contains("手工拉面")));

        click(first, R.id.mComeButton);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(first).contains("已来过")));
        assertNotNull(dialog(first, "chatUpSuccessDialog"));
        // The second screen still offers check-in, and the refusal toast shows that a second
        // check-in on the same day is turned down.
        click(second, R.id.mComeButton);
        assertTrue(AppTestSupport.waitUntil(() -> toast("您今天已经签到过！")));
    }
}
