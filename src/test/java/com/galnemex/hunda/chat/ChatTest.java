/*
 * Robolectric tests drive the one-to-one and group chat screens against the stub server that
 * AppTestSupport shares, then switch to the other user to check delivery. Each test logs in the
 * receiver first and the sender second, and sends as the sender. Completion is checked in the
 * local message cache through AppDBManager, by polling until the exact message count is reached
 * with every send status at 2. The screens are checked through the RecyclerView adapter and the
 * visible texts. Changes to the server's Store are made while holding the Store's monitor, which
 * sendImages also uses to hold back the server's answers.
 */
package com.galnemex.hunda.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.addressBook.ChatActivity;
import com.galnemex.hunda.activity.addressBook.GroupChatActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.db.AppDBManager;
import com.galnemex.hunda.fragment.ChatFriendFragment;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.util.MediaRecorderManager;
import com.galnemex.hunda.util.chat.ChatDirection;
import com.galnemex.hunda.util.chat.ChatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.FriendApi;
import stubserver.Store;
import stubserver.TagApi;
import stubserver.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galnemex.hunda.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The chatType values passed both in the intent extras and to the cache query.
     */
    private static final int GROUP = 0, SINGLE = 1;
    /**
     * Content of every picked image, decoded once from base64; the receiver's download is compared
     * to it byte for byte.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    /**
     * The stub server's state, read and changed by the tests and by the server itself, so changes
     * are made inside synchronized (store).
     */
    private final Store store = AppTestSupport.server().store();

    /**
     * setup() runs the activity through create, start and resume; the controller is returned so a
     * caller can later pause, resume or destroy it.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type, String name, String chatId, int chatType, long tagId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("name", name).putExtra("chatId", chatId).putExtra("chatType", chatType).putExtra("tagId", tagId);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static <T extends Activity> T open(Class<T> type, String name, String chatId, int chatType, long tagId) {
        return start(type, name, chatId, chatType, tagId).get();
    }

    private static void sendText(Activity chat, String text) {
        AppTestSupport.type(chat, R.id.mInputComment, text);
        click(chat, R.id.mSendButton);
    }

    /** The current user's cached messages of a chat, oldest first. */
    private static List<ChatBean> cache(int chatType, String session) {
        // The query result is copied before reversing, so the reversal never touches the list the
        // manager returned; after it, index 0 is the oldest message, as the get(0) and get(3)
        // checks expect.
        List<ChatBean> list = new ArrayList<>(AppDBManager.getInstance().queryAll(Long.MAX_VALUE, chatType, session));
        java.util.Collections.reverse(list);
        return list;
    }

    private static boolean allSent(int chatType, String session, int count) {
        List<ChatBean> list = cache(chatType, session);
        // The count must match exactly, so an extra row fails just as a pending one does;
        // waitUntil polls this until it is true or gives up.
        return list.size() == count && list.stream().allMatch(b -> b.getSendStatus() == 2);
    }

    private static RecyclerView list(Activity chat) {
        return chat.findViewById(R.id.mListView);
    }

    @Before
    public void freshScreens() {
        // Each test starts from fresh screens, so no activity or listener from an earlier test
        // takes part.
        AppTestSupport.freshScreens();
    }

    @Test
    public void textImageAndVoiceReachTheFriendsOpenChatAndCache() throws Exception {
        // 乙 logs in first and 甲 second, so 甲 is the one who sends to 乙 below.
        User b = AppTestSupport.loginAs("乙");
        User a = AppTestSupport.loginAs("甲");
        synchronized (store) {
            FriendApi.state(store).befriend(a, b);
        }
        ChatActivity chat = open(ChatActivity.class, "乙", b.uuid, SINGLE, 0);

        // A blank message is tried first; the later count of 1 shows it never reaches the cache.
        sendText(chat, "   ");
        sendText(chat, "你好[微笑]");
        assertTrue(AppTestSupport.waitUntil(() -> allSent(SINGLE, b.uuid, 1)));

        File img = new File(chat.getCacheDir(), "pic.png");
        Files.write(img.toPath(), PNG);
        // Opening the panel and tapping select starts the picker; the test answers it with the
        // path under "selectImg", as the picker would.
        click(chat, R.id.openPanelButton);
        click(chat, R.id.mSelectImage);
        Intent picker = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectImg", new ArrayList<>(Arrays.asList(img.getPath()))));
        assertTrue(AppTestSupport.waitUntil(() -> allSent(SINGLE, b.uuid, 2)));

        // MediaRecorder is Robolectric's shadow: the test writes the recording it would have made.
        byte[] voice = "#!AMR\n voice".getBytes();
        click(chat, R.id.switchVoiceTextButton);
        View hold = chat.findViewById(R.id.mVoiceButton);
        // A press too short to send, then a new press 0.3 s later: the old tick must not run on.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppTestSupport.advance(400);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 0, 0, 0));
        AppTestSupport.advance(300);
        // Second press; the reflection below reads the input frame's private recorder so its
        // output file can be filled before release.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        View input = chat.findViewById(R.id.mChatInputFrameLayout);
        MediaRecorderManager recorder = ReflectionHelpers.getField(input, "mediaRecorderManager");
        // The bytes must be in place before ACTION_UP, because the upload reads the file when the
        // press ends; they are compared again on the receiving side.
        Files.write(new File(recorder.getFilePath()).toPath(), voice);
        // A second a tick: 52.5 s in, the last 8 of the 60 seconds are counting down.
        AppTestSupport.advance(52500);
        PopupWindow popup = ReflectionHelpers.getField(input, "speakPopupWindow");
        assertTrue(popup.isShowing());
        assertTrue(AppTestSupport.visibleTexts(popup.getContentView()).contains("还可以说 8 秒"));
        // Released at 52.5 s; the receiver's copy is checked below to have a duration of 53.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 52500, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(AppTestSupport.waitUntil(() -> allSent(SINGLE, b.uuid, 3)));
        // Three rows for three sent messages: the blank text added none.
        assertEquals(3, list(chat).getAdapter().getItemCount());
        // Back to text, and a tap on the field: the keyboard shows and stays.
        InputMethodManager keyboard = (InputMethodManager) chat.getSystemService(Context.INPUT_METHOD_SERVICE);
        click(chat, R.id.switchVoiceTextButton);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        click(chat, R.id.mInputComment);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // As 乙, the chat with 甲 is opened before the main screen, and the wait checks that this
        // already open chat fills up to 3 rows.
        AppTestSupport.switchTo(b);
        ActivityController<ChatActivity> openController = start(ChatActivity.class, "甲", a.uuid, SINGLE, 0);
        ChatActivity open = openController.get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppTestSupport.waitUntil(() -> list(open).getAdapter().getItemCount() == 3));
        // The receiver's cache is keyed by the sender's uuid, with the messages in the order sent:
        // text, image, voice.
        List<ChatBean> got = cache(SINGLE, a.uuid);
        assertEquals(3, got.size());
        assertEquals("你好[微笑]", got.get(0).getMsgContent());
        // Remote URLs are fetched from the stub server, so this proves the upload stored the exact
        // bytes.
        assertArrayEquals(PNG, new URL(got.get(1).getRemoteUrl()).openStream().readAllBytes());
        assertArrayEquals(voice, new URL(got.get(2).getVoiceRemoteUrl()).openStream().readAllBytes());
        assertEquals(53, got.get(2).getDuration());
        assertTrue(AppTestSupport.visibleTexts(open).contains("你好[微笑]"));

        // Registering a 1000 ms media entry for the voice URL lets the shadow MediaPlayer play it;
        // playback ends when the shadow's clock passes that length.
        DataSource voiceSource = DataSource.toDataSource(got.get(2).getVoiceRemoteUrl());
        ShadowMediaPlayer.addMediaInfo(voiceSource, new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Position 2 is the voice message, the third one sent.
        View row = list(open).findViewHolderForAdapterPosition(2).itemView;
        View playVoice = row.findViewById(R.id.mVoiceLayout);
        ImageView icon = row.findViewById(R.id.mVoiceButton);
        // Tapping a playing voice stops it, and each tap after a stop plays again.
        playVoice.performClick();
        // An AnimationDrawable on the icon is how the row shows that it is playing.
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        playVoice.performClick();
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
        playVoice.performClick();
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        // Pausing and resuming the chat screen stops the playback.
        openController.pause().resume();
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
        playVoice.performClick();
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        // 1500 ms is past the 1000 ms length, so the completion has run.
        AppTestSupport.advance(1500);
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
        // A playback that fails ends as well.
        ShadowMediaPlayer.MediaInfo failing = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // The error is scheduled at 500 ms, before the clip's end, and replaces the entry
        // registered for the same source.
        failing.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(voiceSource, failing);
        playVoice.performClick();
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        AppTestSupport.advance(1500);
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);

        // B's main screen closes and A writes at once: B gets it, once, when the main screen opens again.
        main.pause().stop().destroy();
        AppTestSupport.switchTo(a);
        sendText(open(ChatActivity.class, "乙", b.uuid, SINGLE, 0), "刚走");
        // Four messages in 甲's cache means the fourth reached the server.
        assertTrue(AppTestSupport.waitUntil(() -> allSent(SINGLE, b.uuid, 4)));
        AppTestSupport.switchTo(b);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Index 3 is the newest, as the cache list is oldest first.
        assertTrue(AppTestSupport.waitUntil(() -> cache(SINGLE, a.uuid).size() == 4));
        assertEquals("刚走", cache(SINGLE, a.uuid).get(3).getMsgContent());
    }

    @Test
    public void pickedImagesAreSentOneAtATimeInTheirOrder() throws Exception {
        User b = AppTestSupport.loginAs("庚");
        User a = AppTestSupport.loginAs("辛");
        synchronized (store) {
            FriendApi.state(store).befriend(a, b);
        }
        // sendImages returns the paths in picked order, and the cached messages' local paths must
        // come back in that same order.
        List<String> picked = sendImages(open(ChatActivity.class, "庚", b.uuid, SINGLE, 0));
        assertTrue(AppTestSupport.waitUntil(() -> allSent(SINGLE, b.uuid, 3)));
        assertEquals(picked, cache(SINGLE, b.uuid).stream().map(ChatBean::getLocalUrl).collect(Collectors.toList()));
        // The group chat id is the tag id as a string; it is also parsed back into the tagId
        // extra.
        String group = String.valueOf(TagApi.create(store, a, "摄影").id);
        picked = sendImages(open(GroupChatActivity.class, "摄影", group, GROUP, Long.parseLong(group)));
        assertTrue(AppTestSupport.waitUntil(() -> allSent(GROUP, group, 3)));
        assertEquals(picked, cache(GROUP, group).stream().map(ChatBean::getLocalUrl).collect(Collectors.toList()));
    }

    /** Picks three images; while the server holds the first image's message, the next upload must wait. */
    private List<String> sendImages(Activity chat) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three files with distinct names but the same PNG content.
            File img = new File(chat.getCacheDir(), "pick" + i + ".png");
            Files.write(img.toPath(), PNG);
            paths.add(img.getPath());
        }
        click(chat, R.id.openPanelButton);
        click(chat, R.id.mSelectImage);
        Intent picker = shadowOf(chat).getNextStartedActivity();
        OkHttpClientManager http = OkHttpClientManager.getInstance();
        // The picker's result is delivered while holding the store lock, so the server cannot
        // answer until the test waits on it.
        synchronized (store) {
            shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectImg", paths));
            // The server answers only while the test waits on its lock: the first upload gets
            // through, then the first image's message is held unanswered.
            shadowOf(Looper.getMainLooper()).idle();
            while (!http.requestIsSending("sendImageMessage")) {
                // wait(20) releases the lock for up to 20 ms so the server can answer; the loop
                // stops once the first image's message request is in flight.
                store.wait(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AppTestSupport.waitFor(300);
            // No second upload may be in flight while that message is unanswered; leaving the
            // block frees the lock so the rest can go through.
            assertFalse(http.requestIsSending("uploadImage"));
        }
        return paths;
    }

    @Test
    public void aGroupMessageReachesAnotherMember() {
        User b = AppTestSupport.loginAs("丙");
        User a = AppTestSupport.loginAs("丁");
        // 丁 creates the tag and 丙 joins it, so 丙 can receive 丁's message.
        TagApi.Tag tag = TagApi.create(store, a, "夜跑");
        TagApi.join(store, tag, b);
        String group = String.valueOf(tag.id);
        GroupChatActivity chat = open(GroupChatActivity.class, "夜跑", group, GROUP, tag.id);
        sendText(chat, "今晚七点");
        assertTrue(AppTestSupport.waitUntil(() -> allSent(GROUP, group, 1)));

        AppTestSupport.switchTo(b);
        // A cached message of a type the chat doesn't know shows as text.
        ChatBean other = ChatUtil.createSendTxtMessage(group, "江边见", GROUP);
        other.setMsgType("location");
        other.setMsgDirection(ChatDirection.RECEIVE.ordinal());
        AppDBManager.getInstance().saveChatBean(other);
        GroupChatActivity open = open(GroupChatActivity.class, "夜跑", group, GROUP, tag.id);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(open).contains("今晚七点")));
        assertTrue(AppTestSupport.visibleTexts(open).contains("江边见"));
        // The sender's name 丁 is shown with the group message.
        assertTrue(AppTestSupport.visibleTexts(open).contains("丁"));

        // The right icon opens the label's detail screen with labelId set to the tag id.
        click(open, R.id.rightImageView);
        Intent label = shadowOf(open).getNextStartedActivity();
        assertEquals(CommunityLabelDetailActivity.class.getName(), label.getComponent().getClassName());
        assertEquals(tag.id, label.getLongExtra("labelId", 0));
    }

    @Test
    public void theFriendListShowsTheUnreadDotUntilTheChatIsLeft() {
        User b = AppTestSupport.loginAs("戊");
        User a = AppTestSupport.loginAs("己");
        synchronized (store) {
            FriendApi.state(store).befriend(a, b);
        }
        sendText(open(ChatActivity.class, "戊", b.uuid, SINGLE, 0), "在吗");
        assertTrue(AppTestSupport.waitUntil(() -> allSent(SINGLE, b.uuid, 1)));

        AppTestSupport.switchTo(b);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The friend list inside the chat fragment of 戊's main screen.
        RecyclerView friends = AppTestSupport.fragment(main.get(), ChatFriendFragment.class).getView().findViewById(R.id.mListView);
        // One row, for 己, with the unread mark showing.
        assertTrue(AppTestSupport.waitUntil(() -> friends.getChildCount() == 1
                && friends.getChildAt(0).findViewById(R.id.mUnreadMessageMark).getVisibility() == View.VISIBLE));

        friends.getChildAt(0).performClick();
        ChatActivity chat = AppTestSupport.startNext(main.get(), ChatActivity.class);
        assertTrue(AppTestSupport.visibleTexts(chat).contains("在吗"));
        // The main screen is paused and stopped while the chat is in front, as when navigating
        // normally.
        main.pause().stop();
        // The back key is sent to the chat's onKeyDown; the test then waits until the chat is
        // finishing.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppTestSupport.waitUntil(chat::isFinishing));
        // Back on the main screen, the unread mark must be gone.
        main.start().resume();
        assertTrue(AppTestSupport.waitUntil(() -> friends.getChildCount() == 1
                && friends.getChildAt(0).findViewById(R.id.mUnreadMessageMark).getVisibility() == View.GONE));
    }
}
