/*
 * Robolectric tests of the settings screen: changing the nickname, uploading an avatar, binding a
 * phone and checking for updates. Each test logs in a new stub-server user, drives the screens,
 * then checks both the views and the server's User object. Child screens are opened with
 * AppTestSupport.startNext, and their results are passed back by hand with receiveResult so
 * settings can refresh.
 */
package com.galnemex.hunda.me;

import android.app.Activity;
import android.content.Intent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;


import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.BindPhoneActivity;
import com.galnemex.hunda.activity.SelectImageActivity;
import com.galnemex.hunda.activity.me.ModifyNickNameActivity;
import com.galnemex.hunda.activity.me.SettingActivity;
import com.galnemex.hunda.bean.AppUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.User;
import stubserver.UserApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galnemex.hunda.AppTestSupport.text;
import static com.galnemex.hunda.AppTestSupport.type;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppTestSupport.freshScreens();
    }

    @Test
    public void changeNickname() {
        User user = AppTestSupport.loginAs("旧名字");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen and the edit box both start from the server's current nickname.
        assertEquals("旧名字", text(setting, R.id.mNickNameTV));
        setting.findViewById(R.id.mNickNameLayout).performClick();
        ModifyNickNameActivity modify = AppTestSupport.startNext(setting, ModifyNickNameActivity.class);
        assertEquals("旧名字", text(modify, R.id.mInputNickName));

        // A nickname of only spaces is rejected with a toast. The wait then gives the screen time
        // to show it does not close.
        type(modify, R.id.mInputNickName, "   ");
        modify.findViewById(R.id.mModifyButton).performClick();
        assertEquals("请先输入昵称。", ShadowToast.getTextOfLatestToast());
        AppTestSupport.waitFor(200);
        assertFalse(modify.isFinishing());

        // Surrounding spaces are trimmed, so the server stores "新名字" and not " 新名字 ".
        type(modify, R.id.mInputNickName, " 新名字 ");
        modify.findViewById(R.id.mModifyButton).performClick();
        assertTrue(AppTestSupport.waitUntil(modify::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("新名字", user.nickname);
        // The label only shows the new name once settings gets the RESULT_OK from the edit screen.
        shadowOf(setting).receiveResult(modify.getIntent(), Activity.RESULT_OK, null);
        assertEquals("新名字", text(setting, R.id.mNickNameTV));
    }

    @Test
    public void changeAvatar() throws Exception {
        User user = AppTestSupport.loginAs("头像");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.mAvatarLayout).performClick();
        // Tapping the avatar opens the image picker; the test answers in its place.
        Intent picker = shadowOf(setting).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), picker.getComponent().getClassName());
        // The name has a space and non-ASCII characters, so the upload must handle such paths.
        File jpeg = File.createTempFile("我的 头像", ".jpg");
        // An 8×8 black JPEG, so the picked file is a real image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(jpeg.getPath());
        // The picker returns the chosen paths as a string list under "selectImg".
        shadowOf(setting).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectImg", picked));

        // After the upload, the server user's avatar changes from empty to a URL for the stored
        // file.
        assertTrue(AppTestSupport.waitUntil(() -> !user.avatar.isEmpty()));
        assertTrue(user.avatar.endsWith(".jpg"));
        // The file served at that URL must match the picked file byte for byte, so the upload sent
        // the original JPEG.
        try (InputStream in = new URL(user.avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(jpeg.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void bindPhone() {
        Store store = AppTestSupport.server().store();
        User user = AppTestSupport.loginAs("微信用户");
        user.telnum = null;   // signed up with WeChat: no phone yet
        // The app's cached phone is cleared too, so the screen shows "未绑定" and not a stale number.
        AppUserInfo.getInstance().setTelnum(null);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        assertEquals("未绑定", text(setting, R.id.mBindPhoneTV));
        setting.findViewById(R.id.mBindPhoneLayout).performClick();
        BindPhoneActivity bind = AppTestSupport.startNext(setting, BindPhoneActivity.class);

        String phone = AppTestSupport.newPhone();
        type(bind, R.id.mInputPhone, phone);
        bind.findViewById(R.id.mGetCodeButton).performClick();
        // Sending the code is asynchronous. The store keeps the last code sent to each phone,
        // which the test then types in.
        assertTrue(AppTestSupport.waitUntil(() -> store.lastSmsCode(phone) != null));
        type(bind, R.id.mInputCode, store.lastSmsCode(phone));
        type(bind, R.id.mInputPwd, "pass01");
        type(bind, R.id.mInputPwdRepeat, "pass01");
        bind.findViewById(R.id.mBindButton).performClick();
        assertTrue(AppTestSupport.waitUntil(bind::isFinishing));
        // Binding sets both the phone and the password on the server user, and updates the app's
        // cached phone.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, user.telnum);
        assertEquals("pass01", user.password);
        assertEquals(phone, AppUserInfo.getInstance().getTelnum());

        // Pausing and resuming makes the screen read the bound state again.
        controller.pause().resume();
        assertEquals("已绑定", text(setting, R.id.mBindPhoneTV));
        setting.findViewById(R.id.mBindPhoneLayout).performClick();
        AppTestSupport.waitFor(0);
        // Once a phone is bound, tapping the row starts no screen at all.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void versionCheck() {
        AppTestSupport.loginAs("版本");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.mVersionUpdateLayout).performClick();
        // With the server at "1.0", the same version as the app, the check only shows the
        // up-to-date toast.
        assertTrue(AppTestSupport.waitUntil(() -> "您已是最新版本！".equals(ShadowToast.getTextOfLatestToast())));

        // "1.10" is newer than the app's "1.0" (and than "1.9"), as numbers, not as text
        UserApi.publish(AppTestSupport.server().store(), "1.10", "http://127.0.0.1/hunda.apk", "新版本", false);
        // The finally block puts "1.0" back so later tests sharing the store are not offered the
        // update.
        try {
            setting.findViewById(R.id.mVersionUpdateLayout).performClick();
            // A newer version shows the update dialog in place of the toast.
            assertTrue(AppTestSupport.waitUntil(() -> setting.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog") != null));
        } finally {
            UserApi.publish(AppTestSupport.server().store(), "1.0", null, null, false);
        }
    }
}
