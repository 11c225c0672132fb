/*
 * Robolectric tests of the screens for tags a user made or applied to join. They cover listing and
 * editing a tag, answering and removing members, loading join requests page by page, certifying
 * and dissolving a tag, and the score page's tag button. Tags and join requests are put straight
 * into the stub server's store through TagApi. Helpers then open a screen and wait for a given
 * text, reach list rows by adapter position, look up dialogs by tag, and fetch the page a web view
 * loaded. Checks cover both what the screens show and the store's tag and member state.
 */
package com.galnemex.hunda.mylabel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.me.AlreadyCertificationMembersActivity;
import com.galnemex.hunda.activity.me.CommunityLabelCertificationApplyActivity;
import com.galnemex.hunda.activity.me.LetterFruitDetailActivity;
import com.galnemex.hunda.activity.me.MeApplyForCommunityLabelActivity;
import com.galnemex.hunda.activity.me.MeCreateCommunityLabelActivity;
import com.galnemex.hunda.activity.me.MeCreateCommunityLabelDetailActivity;
import com.galnemex.hunda.activity.me.MeLetterFruitActivity;
import com.galnemex.hunda.activity.me.NeedCertificationUserMessageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.TagApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galnemex.hunda.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLabelTest {
    /**
     * JUnit makes a new instance for each test, so each one picks up the server's store when it
     * starts.
     */
    private final Store store = AppTestSupport.server().store();

    /**
     * Sends a join request whose message is "想加入" and whose form holds one field, labelled "姓名",
     * with the given name as its value.
     */
    private TagApi.JoinRequest apply(TagApi.Tag t, User u, String name) {
        List<Map<String, String>> infos = new ArrayList<>();
        Map<String, String> info = new LinkedHashMap<>();
        info.put("name", "姓名");
        info.put("value", name);
        infos.add(info);
        return TagApi.apply(store, t, u, "想加入", infos, null);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent, String text) {
        // With no intent given, a plain one for the class is used. The wait for the text means the
        // screen's data has loaded from the server.
        T a = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(a).contains(text)));
        return a;
    }

    private static MeCreateCommunityLabelDetailActivity manage(TagApi.Tag t, String text) {
        // The "tagId" extra picks which of the user's tags the detail screen manages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeCreateCommunityLabelDetailActivity.class).putExtra("tagId", t.id);
        return open(MeCreateCommunityLabelDetailActivity.class, intent, text);
    }

    private static View row(Activity a, int position, int id) {
        RecyclerView list = a.findViewById(R.id.mListView);
        // findViewHolderForAdapterPosition gives null for rows not laid out, so callers only ask
        // for rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        return AppTestSupport.dialog(a.getSupportFragmentManager(), tag);
    }

    /** The page the screen's web view loads, fetched from the server. */
    private static String page(Activity a) throws Exception {
        // The shadow records the last URL the web view loaded. The test fetches it itself and
        // requires HTTP 200.
        String url = shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Before
    public void freshScreens() {
        AppTestSupport.freshScreens();
    }

    @Test
    public void listAndEditMyLabel() {
        User owner = AppTestSupport.loginAs("标签主");
        TagApi.Tag t = TagApi.create(store, owner, "我的园艺" + owner.id);
        // An intro made longer than 300 in the map's create dialog still opens in the edit box.
        t.intro = "养花".repeat(160);
        // A pending request from another user is what puts the unread mark on the tag's row.
        apply(t, store.createUser(AppTestSupport.newPhone(), "123456", "花友"), "李四");
        MeCreateCommunityLabelActivity list = open(MeCreateCommunityLabelActivity.class, null, t.name);
        assertEquals(View.VISIBLE, row(list, 0, R.id.mUnreadMessageMark_person).getVisibility());

        click(((RecyclerView) list.findViewById(R.id.mListView)).getChildAt(0));
        MeCreateCommunityLabelDetailActivity a = AppTestSupport.startNext(list, MeCreateCommunityLabelDetailActivity.class);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(a).contains("申请认证")));
        // Opening the detail screen records the requests as seen on the server.
        assertTrue(AppTestSupport.waitUntil(() -> t.seenRequestId > 0));

        click(row(a, 0, R.id.mModifyCommunityLabelIntro));
        DialogFragment d = dialog(a, "modifyMeCreateCommunityLabelDialog");
        assertEquals(t.intro, AppTestSupport.text(d.getView(), R.id.mInputIntro));
        // "养花" repeated 160 times is 320 characters, so the counter reads "320/300".
        assertEquals("320/300", AppTestSupport.text(d.getView(), R.id.mIntroLenght));
        // Renaming keeps that intro without typing it again.
        String longIntro = t.intro;
        AppTestSupport.type(d.getView(), R.id.mInputName, "阳台园艺" + owner.id);
        click(d.getView().findViewById(R.id.mModifyCommunityLabelName));
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(a).contains("阳台园艺" + owner.id)));
        assertEquals(longIntro, t.intro);
        click(row(a, 0, R.id.mModifyCommunityLabelIntro));
        d = dialog(a, "modifyMeCreateCommunityLabelDialog");
        // An empty intro is refused with a toast and the dialog stays open.
        AppTestSupport.type(d.getView(), R.id.mInputIntro, "");
        click(d.getView().findViewById(R.id.mModifyCommunityLabelName));
        assertEquals("标签介绍不能为空", ShadowToast.getTextOfLatestToast());
        // 300 characters is the most an intro holds.
        String intro = "种花种菜".repeat(75);
        AppTestSupport.type(d.getView(), R.id.mInputIntro, intro);
        // "种花种菜" repeated 75 times is exactly 300 characters, so the counter reads "300/300" and
        // saving is allowed.
        assertEquals("300/300", AppTestSupport.text(d.getView(), R.id.mIntroLenght));
        click(d.getView().findViewById(R.id.mModifyCommunityLabelName));
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(a).contains(intro)));
        assertEquals("阳台园艺" + owner.id, t.name);
        assertEquals(intro, t.intro);
    }

    @Test
    public void answerARequestThenRemoveTheMember() throws Exception {
        User owner = AppTestSupport.loginAs("审核者");
        TagApi.Tag t = TagApi.create(store, owner, "篮球" + owner.id);
        // The tag asks applicants for a "姓名" field, which matches the one the apply helper fills
        // in.
        t.joinRules.add("姓名");
        User applicant = AppTestSupport.loginAs("球友");
        apply(t, applicant, "王五");
        // Opened as the applicant, the applied-to list shows the pending tag.
        open(MeApplyForCommunityLabelActivity.class, null, t.name);

        AppTestSupport.switchTo(owner);
        MeCreateCommunityLabelDetailActivity a = manage(t, "查看");
        // Row 0 is the tag's header and row 1 the first join request.
        click(row(a, 1, R.id.mLookNeedCertificationUserButton));
        Intent next = shadowOf(a).getNextStartedActivity();
        NeedCertificationUserMessageActivity need = open(NeedCertificationUserMessageActivity.class, next, "球友");
        assertEquals("球友", AppTestSupport.text(need, R.id.titleTextView));
        assertTrue(AppTestSupport.visibleTexts(need).contains("想加入"));
        assertTrue(AppTestSupport.visibleTexts(need).contains("王五"));
        click(need.findViewById(R.id.mLetterFruit));
        assertTrue(page(AppTestSupport.startNext(need, LetterFruitDetailActivity.class)).contains("信果规则"));
        click(need.findViewById(R.id.mThrough));
        assertTrue(AppTestSupport.waitUntil(need::isFinishing));
        // The answer screen's result is passed back by hand, so the detail screen marks the
        // request "已通过".
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, shadowOf(need).getResultIntent());
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(a).contains("已通过")));
        assertTrue(dialog(a, "chatUpSuccessDialog") != null);
        // After approval the applicant is a joined member, and the owner's server score is 4.
        assertEquals(1, t.members.get(applicant.id).joined);
        assertEquals(4, owner.score);

        click(row(a, 0, R.id.mAlreadyCertificationButton));
        AlreadyCertificationMembersActivity members = AppTestSupport.startNext(a, AlreadyCertificationMembersActivity.class);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(members).contains("球友")));
        // Removing the only member empties the list and deletes the member from the tag in the
        // store.
        click(row(members, 0, R.id.mDelectTv));
        assertTrue(AppTestSupport.waitUntil(() -> members.findViewById(R.id.mNoDataDesc).getVisibility() == View.VISIBLE));
        assertFalse(t.members.containsKey(applicant.id));

        AppTestSupport.switchTo(applicant);
        // Back as the applicant, the applied-to list now has nothing pending.
        open(MeApplyForCommunityLabelActivity.class, null, "暂无申请中的社群标签");
    }

    @Test
    public void joinRequestsComePageByPage() {
        User owner = AppTestSupport.loginAs("热门标签主");
        TagApi.Tag t = TagApi.create(store, owner, "跑团" + owner.id);
        // Creates 31 join requests, one from each new user.
        for (int i = 0; i < 31; i++) apply(t, store.createUser(AppTestSupport.newPhone(), "123456", "跑友" + i), "跑友" + i);
        MeCreateCommunityLabelDetailActivity a = manage(t, "跑友30");
        RecyclerView list = a.findViewById(R.id.mListView);
        // 31 items are the header plus a first page of 30 requests. The last request arrives only
        // after scrolling to the end, which makes 32.
        assertEquals(31, list.getAdapter().getItemCount());
        list.smoothScrollToPosition(30);
        // advance(100) is called thirty times so the smooth scroll gets to run and reach the
        // list's end.
        for (int i = 0; i < 30; i++) AppTestSupport.advance(100);
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 32));
    }

    @Test
    public void certifyThenDissolveMyLabel() throws Exception {
        User owner = AppTestSupport.loginAs("解散者");
        TagApi.Tag t = TagApi.create(store, owner, "桌游" + owner.id);
        MeCreateCommunityLabelDetailActivity a = manage(t, "申请认证");
        // For a new tag, row 0's button starts certification. The screen closes, the tag's
        // certified value becomes 2, and the apply screen opens.
        click(row(a, 0, R.id.mSendTagDynamicButton));
        assertTrue(AppTestSupport.waitUntil(a::isFinishing));
        assertEquals(2, t.certified);
        assertTrue(page(AppTestSupport.startNext(a, CommunityLabelCertificationApplyActivity.class)).contains("社群标签认证"));

        // Reopened, the detail screen now shows "提交认证信息", matching that certified state.
        MeCreateCommunityLabelDetailActivity b = manage(t, "提交认证信息");
        click(b.findViewById(R.id.mDissolutionGroup));
        // Confirming the dissolve dialog shows "标签解散中..." and removes the tag from the store.
        click(dialog(b, "dissolutionGroupDialog").getView().findViewById(R.id.rightTextView));
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(b).contains("标签解散中...")));
        assertFalse(TagApi.state(store).tags.containsKey(t.id));
    }

    @Test
    public void scorePageTagButtonShowsTheMapTab() {
        AppTestSupport.loginAs("信果达人");
        AppTestSupport.grantStartPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.mDynamicLayout));
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // The dynamic tab is page index 2. The score page's tag button must then switch the pager
        // to index 0 and close the score page.
        assertEquals(2, pager.getCurrentItem());
        MeLetterFruitActivity score = open(MeLetterFruitActivity.class, null, "信果达人");
        click(score.findViewById(R.id.addTag));
        assertTrue(score.isFinishing());
        assertEquals(0, pager.getCurrentItem());
    }
}
