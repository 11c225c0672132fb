/*
 * Robolectric tests of WeChat login, account binding, sharing and the invitation picture. They
 * drive the app's real screens against the stub server's store while the test itself plays WeChat.
 * setUp must run first: it resets the screens, takes the store and logs out. Each WeChat step then
 * goes through weChatAnswers, which sends a built response to WXEntryActivity through the SDK's
 * channel. weChatLogin chains the login screen, that answer and the switch to the main screen.
 */
package com.galnemex.hunda.wechat;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.LoginActivity;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.me.SettingActivity;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.fragment.MeFragment;
import com.galnemex.hunda.share.ShareContent;
import com.galnemex.hunda.widget.InvitationDialog;
import com.galnemex.hunda.widget.ShareDialog;
import com.galnemex.hunda.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.TagApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galnemex.hunda.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test plays the WeChat app: it answers a request by sending WXEntryActivity the response
 * through the SDK's own channel. The replacement server takes "wxcode_" + unionid as the auth code of
 * that WeChat identity.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    /**
     * Shared by every test in the JVM and incremented before each use, so each test gets its own
     * unionid, such as "wxlogin1" and then "wxbind2".
     */
    private static int identities = 0;
    private Store store;
    private Application app;

    @Before
    public void setUp() {
        AppTestSupport.freshScreens();
        store = AppTestSupport.server().store();
        app = RuntimeEnvironment.getApplication();
        // Ends any session kept from an earlier test, so login and binding start from a logged-out
        // app.
        AppUserInfo.getInstance().exit();
    }

    /** WeChat sends the response to the app's WXEntryActivity, which handles it. */
    private WXEntryActivity weChatAnswers(BaseResp resp) {
        // The response's fields are written into the bundle next to the token key entry, and the
        // SDK's send delivers them as an intent.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + ShareContent.WX_APP_ID;
        args.bundle = bundle;
        // MMessageActV2.send starts the activity from the application context, so Robolectric
        // records the intent instead of running it.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent;
        // Skips intents recorded earlier, such as the one the screen fired to ask WeChat, until it
        // reaches the one aimed at WXEntryActivity.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!WXEntryActivity.class.getName().equals(intent.getComponent().getClassName()));
        // setup() runs create, start and resume, so the entry activity handles the response here
        // and is expected to finish itself afterwards.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        return entry;
    }

    /**
     * errCode picks the outcome: ERR_OK with a "wxcode_" code logs in or binds, and
     * ERR_USER_CANCEL is passed with a null code.
     */
    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    /** Logs in with WeChat from the login screen, which closes once the main screen starts. */
    private void weChatLogin(String unionid) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The click sends the auth request to WeChat, and the answer below stands in for WeChat's
        // reply.
        click(login, R.id.mWeChatLogin);
        weChatAnswers(auth(BaseResp.ErrCode.ERR_OK, "wxcode_" + unionid));
        // Login runs asynchronously, so this polls until the login screen closes itself.
        assertTrue(AppTestSupport.waitUntil(login::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Tears the login screen down so that a second call builds a fresh one.
        controller.pause().stop().destroy();
    }

    @Test
    public void logInWithWeChat() {
        String unionid = "wxlogin" + (++identities);
        weChatLogin(unionid);
        // Finds the account the server created for this unionid; get() fails the test if there is
        // none.
        User user = store.users().stream().filter(u -> unionid.equals(u.unionid)).findFirst().get();
        assertEquals(user.uuid, AppUserInfo.getInstance().getUuid());
        assertEquals(store.session(user).accessToken, AppUserInfo.getInstance().getAccessToken());

        // Log out from settings, then the same WeChat identity logs in again onto the same account.
        String token = AppUserInfo.getInstance().getAccessToken();
        click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.mExitLoginButton);
        // Waits until the server has dropped the old token, so logout is complete before the same
        // identity logs in again.
        assertTrue(AppTestSupport.waitUntil(() -> store.userByAccessToken(token) == null));
        weChatLogin(unionid);
        assertEquals(user.uuid, AppUserInfo.getInstance().getUuid());
        // A count of exactly one shows that the second login reused the account instead of
        // creating another.
        assertEquals(1, store.users().stream().filter(u -> unionid.equals(u.unionid)).count());
    }

    @Test
    public void cancelledWeChatLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.mWeChatLogin);
        weChatAnswers(auth(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        // Nothing closes on cancel, so there is nothing to poll; the fixed 300 ms wait gives the
        // toast time to appear.
        AppTestSupport.waitFor(300);
        assertEquals(app.getString(R.string.cancel_login), ShadowToast.getTextOfLatestToast());
        // On cancel, the login screen stays open and no user is logged in.
        assertTrue(!login.isFinishing() && !AppUserInfo.getInstance().isLogin());
    }

    @Test
    public void bindWeChat() {
        User user = AppTestSupport.loginAs("绑定");
        String unionid = "wxbind" + (++identities);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView state = setting.findViewById(R.id.mBindWEChatTV);
        // The settings screen must start as not bound, so the change after the answer can be seen.
        assertEquals("未绑定", state.getText().toString());
        click(setting, R.id.mBindWEChatLayout);
        weChatAnswers(auth(BaseResp.ErrCode.ERR_OK, "wxcode_" + unionid));

        // The state label changes only after the server's bind reply, so this polls for it.
        assertTrue(AppTestSupport.waitUntil(() -> "已绑定".contentEquals(state.getText())));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Both the server's user and the app's cached user info must carry the new unionid.
        assertEquals(unionid, user.unionid);
        assertEquals(unionid, AppUserInfo.getInstance().getUnionid());

        // Another account can't bind the same WeChat identity.
        User other = AppTestSupport.loginAs("另一个");
        SettingActivity otherSetting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(otherSetting, R.id.mBindWEChatLayout);
        weChatAnswers(auth(BaseResp.ErrCode.ERR_OK, "wxcode_" + unionid));
        assertTrue(AppTestSupport.waitUntil(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast())));
        // The rejected second account keeps an empty unionid.
        assertEquals("", other.unionid);
    }

    @Test
    public void shareALabelRecordsTheReward() {
        User user = AppTestSupport.loginAs("分享");
        // Creates the label straight in the store, so the detail screen has something to load.
        long tagId = TagApi.create(store, user, "分享标签").id;
        // WeChat is there to take the share (the SDK's check of WeChat's signature left out).
        ShareContent.getInstance().setWxapi(WXAPIFactory.createWXAPI(app, ShareContent.WX_APP_ID, false));
        Intent intent = new Intent(app, CommunityLabelDetailActivity.class).putExtra("labelId", tagId);
        CommunityLabelDetailActivity label = Robolectric.buildActivity(CommunityLabelDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(label).contains("分享标签")));
        click(label, R.id.mShareButton);
        ShareDialog dialog = (ShareDialog) AppTestSupport.dialog(label.getSupportFragmentManager(), "shareDialog");
        ImageView image = dialog.getDialog().findViewById(R.id.mShareImage);
        // The share image loads asynchronously; sharing waits until it is there.
        assertTrue(AppTestSupport.waitUntil(() -> image.getDrawable() != null));

        long score = user.score;
        // Sharing reports to the server, which adds 5 to the score. The reply's toast and the
        // closed dialog are checked next.
        dialog.getDialog().findViewById(R.id.mShareButton).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> "分享成功，获得5个信果。".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(score + 5, user.score);
        // A null dialog shows that the share dialog was dismissed after sharing.
        assertNull(dialog.getDialog());

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // WeChat's later reply to the share gets its own success toast, separate from the reward
        // toast.
        weChatAnswers(resp);
        assertEquals(app.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitationShowsTheServersPicture() {
        AppTestSupport.loginAs("邀请");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the Me tab so its fragment exists before it is looked up.
        main.findViewById(R.id.mMeLayout).performClick();
        MeFragment me = AppTestSupport.fragment(main, MeFragment.class);
        click(me.getView().findViewById(R.id.mInvitationButton));
        // The dialog is shown by a fragment transaction, so pending transactions run first to make
        // it findable by tag.
        me.getChildFragmentManager().executePendingTransactions();
        InvitationDialog dialog = (InvitationDialog) me.getChildFragmentManager().findFragmentByTag("invitationDialog");
        ImageView image = dialog.getDialog().findViewById(R.id.mShareImage);
        assertTrue(AppTestSupport.waitUntil(() -> image.getDrawable() != null));
        // The loaded drawable must be 240 wide, the width the test expects of the server's
        // picture.
        assertEquals(240, image.getDrawable().getIntrinsicWidth());
    }
}
