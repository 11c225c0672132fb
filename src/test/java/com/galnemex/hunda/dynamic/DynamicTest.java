/*
 * Robolectric tests cover posting to a community group, called a dynamic here, and choosing tags,
 * against the stub server's Store st. A post is composed in SendTagDynamicActivity with text,
 * images and a mentioned tag, and the stored news is then checked on the server and in the main
 * screen's dynamic tab, its detail and the photo wall. Results from other screens are fed in
 * directly, the picker through receiveResult and the chosen tags through the AppListenerManager
 * listener. The other tests check that leaving during an upload posts nothing, that the tag screen
 * adds no duplicates, and how the recommended-tag popup shown after login works.
 */
package com.galnemex.hunda.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.PhotoWallActivity;
import com.galnemex.hunda.activity.SelectImageActivity;
import com.galnemex.hunda.activity.dynamic.DynamicDetailActivity;
import com.galnemex.hunda.activity.me.SelectTagActivity;
import com.galnemex.hunda.activity.me.SendTagDynamicActivity;
import com.galnemex.hunda.bean.SearchCommunityLabelBean;
import com.galnemex.hunda.fragment.DynamicFragment;
import com.galnemex.hunda.listener.AppListenerManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.GroupApi;
import stubserver.GroupNewsApi;
import stubserver.Store;
import stubserver.TagApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
    /**
     * Used for intents and for the cache directory that holds the generated images.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store st = AppTestSupport.server().store();

    @Before
    public void setUp() {
        AppTestSupport.freshScreens();
    }

    @Test
    public void sentDynamicShowsInTheTabAndItsDetail() throws Exception {
        User me = AppTestSupport.loginAs("发动态");
        // Names end with the user's id so they differ between tests; certified is set to 1
        // directly on the server's object.
        TagApi.Tag label = TagApi.create(st, me, "认证社群" + me.id);
        label.certified = 1;
        TagApi.Tag mentioned = TagApi.create(st, me, "提及社群" + me.id);
        // The groupId extra is the label's group id as a string.
        Intent intent = new Intent(app, SendTagDynamicActivity.class).putExtra("groupId", "" + GroupApi.groupIdOf(label));
        SendTagDynamicActivity send = Robolectric.buildActivity(SendTagDynamicActivity.class, intent).setup().get();

        // Sending with no content only shows a toast.
        send.findViewById(R.id.mSendButton).performClick();
        assertEquals("请先输入社群动态内容。", ShadowToast.getTextOfLatestToast());

        // The rich editor's first child is the text field that the test types into.
        EditText text = (EditText) ((ViewGroup) send.findViewById(R.id.mRichEditTextContent)).getChildAt(0);
        text.setText("今天的动态");
        text.setSelection(text.length());
        // The five characters typed give the counter 5/300.
        assertEquals("5/300", ((TextView) send.findViewById(R.id.mInputContentNum)).getText().toString());
        send.findViewById(R.id.rightImageView).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectImg", images(3)));
        SearchCommunityLabelBean tag = new SearchCommunityLabelBean();
        tag.setId(mentioned.id);
        tag.setName(mentioned.name);
        // Calls the listener that SelectTagActivity would call, with the mentioned tag.
        AppListenerManager.getInstance().getOnSelectTagsListener().onSelectTag(Collections.singletonList(tag));
        send.findViewById(R.id.mSendButton).performClick();
        assertTrue(AppTestSupport.waitUntil(send::isFinishing));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // The first stored news item, which this test just posted.
        GroupNewsApi.News news = GroupNewsApi.state(st).news.get(0);
        assertEquals(label.id, news.tag_id);
        // The summary is the text followed by one [图片] per image, three here.
        assertEquals("今天的动态[图片][图片][图片]", news.outside_content);
        assertEquals(mentioned.name, news.tags);
        // Index 1 is the entry after the text, the first image.
        JSONObject img = new JSONArray(news.content).getJSONObject(1);
        assertEquals("img", img.getString("type"));
        // Image entries hold the uploaded file's URL under the server's /files/ path.
        assertTrue(img.getString("content").startsWith(AppTestSupport.server().baseUrl() + "/files/"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mDynamicLayout).performClick();
        RecyclerView list = AppTestSupport.fragment(main, DynamicFragment.class).getView().findViewById(R.id.mListView);
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        // A layout pass creates the list's child views, so their texts can be read.
        AppTestSupport.layout(list);
        assertTrue(AppTestSupport.visibleTexts(main).containsAll(List.of(label.name, "今天的动态[图片][图片][图片]", "0")));
        list.getChildAt(0).performClick();
        DynamicDetailActivity detail = AppTestSupport.startNext(main, DynamicDetailActivity.class);
        assertTrue(AppTestSupport.visibleTexts(detail).containsAll(List.of(label.name, "今天的动态", "@" + mentioned.name)));
        // Opening the detail raises the post's page views from 0 to 1.
        assertTrue(AppTestSupport.waitUntil(() -> news.pageviews == 1));
        // The second picture opens the photo wall at it, among the post's three.
        ViewGroup content = detail.findViewById(R.id.mContentLayout);
        List<View> pictures = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) pictures.add(content.getChildAt(i));
        }
        pictures.get(1).performClick();
        PhotoWallActivity wall = AppTestSupport.startNext(detail, PhotoWallActivity.class);
        // The second of the post's three pictures gives the index 2/3.
        assertEquals("2/3", AppTestSupport.text(wall, R.id.currentImageIndex));
    }

    @Test
    public void leavingWhileImagesUploadSendsNothing() throws Exception {
        User me = AppTestSupport.loginAs("中途离开");
        TagApi.Tag label = TagApi.create(st, me, "离开社群" + me.id);
        label.certified = 1;
        Intent intent = new Intent(app, SendTagDynamicActivity.class).putExtra("groupId", "" + GroupApi.groupIdOf(label));
        ActivityController<SendTagDynamicActivity> send = Robolectric.buildActivity(SendTagDynamicActivity.class, intent).setup();
        send.get().findViewById(R.id.rightImageView).performClick();
        shadowOf(send.get()).receiveResult(shadowOf(send.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectImg", images(3)));

        // Sending and then destroying the screen at once; after 3 s there must be no post for this
        // label.
        send.get().findViewById(R.id.mSendButton).performClick();
        send.pause().stop().destroy();
        AppTestSupport.waitFor(3000);
        assertTrue(GroupNewsApi.state(st).news.stream().noneMatch(n -> n.tag_id == label.id));
    }

    /** Small PNG files, as the image picker returns them. */
    private ArrayList<String> images(int count) throws Exception {
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File image = new File(app.getCacheDir(), "dynamic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                // Widths of 8, 9 and 10 px make each file different.
                Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(image.getPath());
        }
        return picked;
    }

    @Test
    public void choosesTagsWithoutDuplicates() {
        User me = AppTestSupport.loginAs("选标签");
        TagApi.Tag first = TagApi.create(st, me, "甲" + me.id);
        TagApi.Tag second = TagApi.create(st, me, "乙" + me.id);
        List<String> got = new ArrayList<>();
        // The listener records the names it receives, in order.
        AppListenerManager.getInstance().setOnSelectTagsListener(tags -> tags.forEach(t -> got.add(t.getName())));
        SelectTagActivity select = Robolectric.buildActivity(SelectTagActivity.class).setup().get();
        ViewGroup chips = select.findViewById(R.id.mFlowLayout);

        // Searching by the user's id finds both tags; picking the first one again leaves 2 chips.
        pick(select, "" + me.id, first.name);
        pick(select, "" + me.id, second.name);
        pick(select, "" + me.id, first.name);
        assertEquals(2, chips.getChildCount());
        // Deleting the second chip and adding it again keeps the order first, second.
        chips.getChildAt(1).findViewById(R.id.mDeleteButton).performClick();
        assertEquals(1, chips.getChildCount());
        pick(select, "" + me.id, second.name);
        // Confirming hands the chips to the listener and closes the screen.
        select.findViewById(R.id.mSuerButton).performClick();

        assertEquals(List.of(first.name, second.name), got);
        assertTrue(select.isFinishing());
    }

    @Test
    public void picksRecommendedTagsAfterLogin() {
        // Another user's tag gives the popup something to recommend to the new user.
        User other = st.createUser(AppTestSupport.newPhone(), "123456", "推荐者");
        TagApi.create(st, other, "推荐社群" + other.id);
        User me = AppTestSupport.loginAs("新用户");
        // The "login" value of "from" makes the main screen show the recommended-tag popup.
        Intent intent = new Intent(app, MainActivity.class).putExtra("from", "login");
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(AppTestSupport.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null));
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        View root = window.getContentView();
        ViewGroup tags = root.findViewById(R.id.mFlowLayout);
        assertTrue(AppTestSupport.waitUntil(() -> tags.getChildCount() > 0));

        // Finishing with no tag chosen only shows a toast.
        AppTestSupport.click(root.findViewById(R.id.mOverButton));
        assertEquals("请先选择标签", ShadowToast.getTextOfLatestToast());
        String name = ((TextView) tags.getChildAt(0).findViewById(R.id.mTagName)).getText().toString();
        // Two taps on the same tag still leave exactly one chosen chip.
        tags.getChildAt(0).performClick();
        tags.getChildAt(0).performClick();
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.mAddTagFlowLayout)).getChildCount());
        AppTestSupport.click(root.findViewById(R.id.mOverButton));

        assertTrue(AppTestSupport.waitUntil(() -> !window.isShowing()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // After finishing, the tag belongs to the new user on the server.
        assertTrue(TagApi.tagsOf(st, me).stream().anyMatch(t -> t.name.equals(name)));
    }

    /** Searches in SelectTagActivity and taps the result with the name. */
    private static void pick(SelectTagActivity select, String search, String name) {
        EditText input = select.findViewById(R.id.mInputSearchCondition);
        RecyclerView list = select.findViewById(R.id.mListView);
        input.setText(search);
        // Waits for exactly two results, the two tags named with the id, before looking for the
        // name.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2));
        AppTestSupport.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.mCommunityLabelName);
            if (item.getText().toString().equals(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // No row had the name.
        throw new AssertionError("no result " + name);
    }

}
