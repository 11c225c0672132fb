/*
 * Exercises the address-book features against the replacement server: friend requests that are
 * agreed or refused, the friend and group lists on MainActivity's address-book tab, the phone's
 * contacts matched against registered users, and the three kinds of search. PhoneBook answers
 * contact queries under the contacts authority and throws unless READ_CONTACTS is granted, so
 * denying that permission makes reading fail. Users are created in the shared store, and
 * friendships and labels are set up directly through FriendApi and TagApi. AppTestSupport.switchTo
 * changes which user the app is logged in as before each screen is built.
 */
package com.galnemex.hunda.book;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.addressBook.AddFriendsActivity;
import com.galnemex.hunda.activity.addressBook.ChatActivity;
import com.galnemex.hunda.activity.addressBook.GroupChatActivity;
import com.galnemex.hunda.activity.addressBook.ChatUpMeMemberActivity;
import com.galnemex.hunda.activity.addressBook.SearchActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.fragment.AddressBookFragment;
import com.galnemex.hunda.fragment.AddressBookListFragment;
import com.galnemex.hunda.fragment.ChatFriendFragment;
import com.galnemex.hunda.fragment.ChatGroupFragment;
import com.galnemex.hunda.httpProvider.UserProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.FriendApi;
import stubserver.Store;
import stubserver.TagApi;
import stubserver.User;

import static com.galnemex.hunda.AppTestSupport.visibleTexts;
import static com.galnemex.hunda.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    /** The phone's contacts: the test puts rows (name, number) here. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so that the test and the provider instance Robolectric creates share the same
         * rows; setUp clears them before each test.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Denying READ_CONTACTS makes every query throw, which the last search test relies on.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("Permission Denial: READ_CONTACTS");
            }
            // Only the name and number columns are returned, whatever projection, selection or
            // sort order the caller asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Store store = AppTestSupport.server().store();

    @Before
    public void setUp() {
        AppTestSupport.freshScreens();
        AppTestSupport.grantStartPermissions();
        PhoneBook.rows.clear();
        // Registered again for each test, so that the app's contact queries reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void friendRequestAgreedMakesFriendsRefusedDoesNot() {
        // loginAs creates each user; the requests are then sent as a and c, each while logged in
        // as that user.
        User b = AppTestSupport.loginAs("小乙");
        User a = AppTestSupport.loginAs("小甲");
        // Grades are set on the store's user objects, so the detail screen can be checked against
        // them.
        a.grade = "LV3";
        askFriend(b, "我是小甲");
        User c = AppTestSupport.loginAs("小丙");
        c.grade = "LV1";
        askFriend(b, "我是小丙");

        AppTestSupport.switchTo(b);
        AddFriendsActivity requests = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        // Both requests must be on screen before their rows are used by position.
        assertTrue(waitUntil(() -> visibleTexts(requests).contains("我是小甲") && visibleTexts(requests).contains("我是小丙")));
        // 列表头：按混搭号搜索用户，打开用户详情
        AppTestSupport.type(requests, R.id.mInputSearchCondition, a.username);
        requests.findViewById(R.id.mSearchButton).performClick();
        assertTrue(waitUntil(() -> shadowOf(requests).peekNextStartedActivity() != null));
        // Searching by a's username opens a's user detail, which is identified by the uuid extra.
        assertEquals(a.uuid, shadowOf(requests).getNextStartedActivity().getStringExtra("uuid"));
        // Row 0 is the list header; c's later request is at 1 and a's at 2.
        answer(requests, 2, R.id.mAgreedButton, a);
        // The row's status text changes only after the detail screen's result has been handed back
        // to the list.
        assertTrue(waitUntil(() -> visibleTexts(requests).contains("已通过")));
        answer(requests, 1, R.id.mRefusedButton, c);
        assertTrue(waitUntil(() -> visibleTexts(requests).contains("已错过")));

        // 好友列表：双方互见，被拒绝的不在
        MainActivity main = addressBookTab(b);
        // Only the agreed requester appears among b's friends.
        assertTrue(waitUntil(() -> visibleTexts(main).contains("小甲")));
        assertFalse(visibleTexts(main).contains("小丙"));
        MainActivity mainOfA = addressBookTab(a);
        assertTrue(waitUntil(() -> visibleTexts(mainOfA).contains("小乙")));
        // Tapping a friend row opens a chat keyed by the friend's uuid.
        Intent chat = clickRow(mainOfA, ChatFriendFragment.class, 0);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.uuid, chat.getStringExtra("chatId"));
    }

    @Test
    public void groupListShowsJoinedLabelsGroup() {
        User me = AppTestSupport.loginAs("群友");
        // The label belongs to another user, so me is in it only by joining.
        TagApi.Tag tag = TagApi.create(store, store.createUser(AppTestSupport.newPhone(), "123456", "群主"), "攀岩小组");
        TagApi.join(store, tag, me);
        MainActivity main = addressBookTab(me);
        assertTrue(waitUntil(() -> visibleTexts(main).contains("攀岩小组")));
        Intent chat = clickRow(main, ChatGroupFragment.class, 0);
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group row opens the group chat for the label's id.
        assertEquals(tag.id, chat.getLongExtra("tagId", 0));
        // 页上的入口：搜索当前列表（好友 = 1），新的朋友
        View page = AppTestSupport.fragment(main, AddressBookFragment.class).getView();
        // Choosing the friend tab first is what makes search open with searchType 1.
        page.findViewById(R.id.mFriendTab).performClick();
        page.findViewById(R.id.mSearchButton).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("searchType", 0));
        page.findViewById(R.id.mNewFriendButton).performClick();
        assertEquals(AddFriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The 1000 dp tall screen lets the contact list lay out its rows, so positions 1 and 3 have
     * view holders to tap.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void phoneContactsShowTheirStatusAndAnInvitationIsSent() {
        User me = AppTestSupport.loginAs("通讯录");
        User friend = store.createUser(AppTestSupport.newPhone(), "123456", "张三");
        User user = store.createUser(AppTestSupport.newPhone(), "123456", "李四");
        // Direct changes to the store and reads of it are made while holding the store's lock.
        synchronized (store) {
            FriendApi.state(store).befriend(me, friend);
        }
        String stranger = AppTestSupport.newPhone();
        PhoneBook.rows.add(new String[]{"张三", friend.telnum});
        PhoneBook.rows.add(new String[]{"Wang Wu", stranger});
        // The number carries a +86 prefix and a space, yet it must still match 李四's registered
        // number.
        PhoneBook.rows.add(new String[]{"李四", "+86 " + user.telnum});

        MainActivity main = addressBookTab(me);
        // 张三 is already a friend, so its row shows 已添加 once the match against the server has come
        // back.
        assertTrue(waitUntil(() -> visibleTexts(main).contains("已添加")));
        List<String> texts = visibleTexts(main);
        // 按拼音首字母分组：L 李四（添加），W Wang Wu（邀请），Z 张三（已添加）
        int l = texts.indexOf("L"), w = texts.indexOf("W"), z = texts.indexOf("Z");
        assertTrue(l >= 0 && l < w && w < z);
        // A row's button text is two texts after its name in layout order: 李四 is registered but
        // not a friend, and Wang Wu is not registered at all.
        assertEquals("添加", texts.get(texts.indexOf("李四") + 2));
        assertEquals("邀请", texts.get(texts.indexOf("Wang Wu") + 2));

        AddressBookListFragment contacts = AppTestSupport.fragment(main, AddressBookListFragment.class);
        RecyclerView list = contacts.getView().findViewById(R.id.mListView);
        // 字母索引：按住 W，dialog 显示 W
        View sideBar = contacts.getView().findViewById(R.id.mSideBar);
        // y is 22.5/27 of the side bar's height, and holding the finger there must show W in the
        // dialog view.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 22.5f / 27, 0));
        assertTrue(waitUntil(() -> "W".equals(AppTestSupport.text(contacts.getView(), R.id.dialog))));
        // Lifting the finger ends the index touch before the list is tapped.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        // With the letter headers counted as rows (L, 李四, W, Wang Wu), position 3 is Wang Wu, and
        // its button opens the invitation dialog.
        AppTestSupport.click(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.mAddButton));
        // The dialog lives in the fragment's child manager, and dialog() waits until it is shown.
        DialogFragment dialog = AppTestSupport.dialog(contacts.getChildFragmentManager(), "invitationFriendRegisterDialog");
        dialog.getDialog().findViewById(R.id.mSendButton).performClick();
        assertTrue(waitUntil(() -> "邀请成功。".equals(ShadowToast.getTextOfLatestToast())));
        synchronized (store) {
            // The store's newest invitation must be for the stranger's number.
            assertEquals(stranger, FriendApi.state(store).invitations.get(FriendApi.state(store).invitations.size() - 1).telnum);
        }
        // 已注册的用户：打开用户详情
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mAddButton).performClick();
        // Row 1 is 李四, who is registered, so the button opens the user detail instead of inviting.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(user.uuid, detail.getStringExtra("uuid"));
    }

    @Test
    public void eachSearchTypeFindsItsItemAndBlankSendsNothing() {
        User me = AppTestSupport.loginAs("搜索者");
        User friend = store.createUser(AppTestSupport.newPhone(), "123456", "老周");
        synchronized (store) {
            FriendApi.state(store).befriend(me, friend);
        }
        TagApi.Tag tag = TagApi.create(store, me, "夜跑团");
        PhoneBook.rows.add(new String[]{"周老师", friend.telnum});

        // searchType 0 finds the label by part of its name and opens its detail with the label id.
        SearchActivity groups = search(0, "跑", "夜跑团");
        clickFirstRow(groups);
        Intent label = shadowOf(groups).getNextStartedActivity();
        assertEquals(CommunityLabelDetailActivity.class.getName(), label.getComponent().getClassName());
        assertEquals(tag.id, label.getLongExtra("labelId", 0));

        // searchType 1 finds the friend by part of the nickname.
        SearchActivity friends = search(1, "周", "老周");
        clickFirstRow(friends);
        Intent user = shadowOf(friends).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(friend.uuid, user.getStringExtra("uuid"));

        // searchType 2 finds the phone contact by name and shows whether the contact is already a
        // friend.
        SearchActivity contacts = search(2, "老师", "周老师");
        assertTrue(visibleTexts(contacts).contains("已添加"));

        // 空白搜索：清空列表，不发请求（服务器会答“缺少参数”）
        ShadowToast.reset();
        AppTestSupport.type(friends, R.id.mInputSearchCondition, "   ");
        friends.findViewById(R.id.mSearchButton).performClick();
        AppTestSupport.waitFor(500);
        // An empty list and no toast show that the blank query sent no request.
        assertEquals(0, ((RecyclerView) friends.findViewById(R.id.mListView)).getAdapter().getItemCount());
        assertEquals(0, ShadowToast.shownToastCount());

        // 通讯录权限被拒：读取失败，搜索结束并提示无结果
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        // A new screen is built after the denial, so its contact read reaches the throwing
        // provider.
        SearchActivity denied = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchType", 2)).setup().get();
        AppTestSupport.type(denied, R.id.mInputSearchCondition, "老师");
        denied.findViewById(R.id.mSearchButton).performClick();
        assertTrue(waitUntil(() -> {
            // Each check also moves the looper clock 2 s, so delayed work before the toast gets to
            // run.
            AppTestSupport.advance(2000);
            return "很遗憾，暂无搜索结果。".equals(ShadowToast.getTextOfLatestToast());
        }));
    }

    /**
     * Sends a friend request as whichever user the app is logged in as, and fails unless the
     * server answers without an error.
     */
    private void askFriend(User to, String content) {
        AppTestSupport.Answers answers = new AppTestSupport.Answers();
        try {
            new UserProvider(RuntimeEnvironment.getApplication(), answers).sendChatUp("chatUp", to.uuid, content);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        answers.await();
    }

    /** Opens the request's detail from its row, sees the requester's grade, answers it, and hands the answer back to the list. */
    private void answer(AddFriendsActivity requests, int position, int button, User requester) {
        RecyclerView list = requests.findViewById(R.id.mListView);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mLookDetailButton).performClick();
        // The same intent builds the detail screen and later carries its result back to the list.
        ShadowActivity.IntentForResult sent = shadowOf(requests).getNextStartedActivityForResult();
        ChatUpMeMemberActivity detail = Robolectric.buildActivity(ChatUpMeMemberActivity.class, sent.intent).setup().get();
        // The user name starts with a fixed label, so a longer text means the requester's data has
        // loaded.
        assertTrue(waitUntil(() -> AppTestSupport.text(detail, R.id.mUserName).length() > "混搭号：".length()));
        assertEquals(requester.grade, AppTestSupport.text(detail, R.id.mGrade));
        detail.findViewById(button).performClick();
        assertTrue(waitUntil(detail::isFinishing));
        // Delivers the detail's result code and intent to the list, as the system would on
        // returning.
        shadowOf(requests).receiveResult(sent.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    private MainActivity addressBookTab(User user) {
        AppTestSupport.switchTo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page starts on the address book only after its tab is tapped.
        main.findViewById(R.id.mAddressBookLayout).performClick();
        return main;
    }

    private SearchActivity search(int type, String text, String expected) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("searchType", type)).setup().get();
        // Lets replies to anything the new screen requested arrive before the query is typed.
        AppTestSupport.waitFor(200);
        AppTestSupport.type(activity, R.id.mInputSearchCondition, text);
        activity.findViewById(R.id.mSearchButton).performClick();
        assertTrue(waitUntil(() -> visibleTexts(activity).contains(expected)));
        return activity;
    }

    private void clickFirstRow(SearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.mListView);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mLookDetailButton).performClick();
    }

    /** Clicks a row of the list fragment's list and returns the screen it started. */
    private static Intent clickRow(MainActivity main, Class<? extends Fragment> type, int position) {
        RecyclerView list = AppTestSupport.fragment(main, type).getView().findViewById(R.id.mListView);
        // The whole row is tapped, not a button inside it.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
