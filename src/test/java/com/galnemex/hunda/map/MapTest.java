/*
 * Tests the map page and the screens it leads to: user and shop markers, locating, tag search and
 * creation, shouts, friend requests and QR label scanning. Users, tags, shops, positions and
 * friendships are seeded straight into the stub server store; positions and friendships are
 * written under the store's lock. The phone's GPS fix comes from the shadow LocationManager.
 * openMap sets the fix, opens MainActivity and waits until the fix reaches the server. Tests then
 * read markers, lists and dialogs from the map's view tree and the fragment's child dialogs.
 */
package com.galnemex.hunda.map;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import com.amap.api.maps.model.Marker;
import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.MainActivity;
import com.galnemex.hunda.activity.addressBook.ChatActivity;
import com.galnemex.hunda.activity.map.CaptureActivity;
import com.galnemex.hunda.activity.map.CommunityLabelDetailActivity;
import com.galnemex.hunda.activity.map.ShopActivity;
import com.galnemex.hunda.activity.map.UserDetailActivity;
import com.galnemex.hunda.bean.AddFriendsBean;
import com.galnemex.hunda.fragment.MapFragment;
import com.galnemex.hunda.httpProvider.FriendsProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import stubserver.FriendApi;
import stubserver.GeoApi;
import stubserver.ShopApi;
import stubserver.Store;
import stubserver.TagApi;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The stub server store; positions and friendships are written and read under its lock.
     */
    private final Store store = AppTestSupport.server().store();

    @Before
    public void setUp() {
        AppTestSupport.freshScreens();
    }

    /** The main screen with its map page, located at lat,lng as GPS would say; waits for the fix to reach the server. */
    private MapFragment openMap(User me, double lat, double lng) {
        // The fix is set before the activity is built, so the first location read finds it.
        locate(lat, lng);
        AppTestSupport.grantStartPermissions();
        MapFragment map = AppTestSupport.fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), MapFragment.class);
        // A latitude of 0 is the failed-fix case, where no position reaches the server, so there
        // is nothing to wait for.
        if (lat != 0) assertTrue(AppTestSupport.waitUntil(() -> position(me) != null));
        return map;
    }

    /** The phone's GPS fix. */
    private void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private GeoApi.Position position(User u) {
        // Read under the store's lock, the same one the tests take when writing positions.
        synchronized (store) {
            return GeoApi.state(store).positions.get(u.id);
        }
    }

    private static void click(MapFragment map, int id) {
        AppTestSupport.click(map.getView().findViewById(id));
    }

    private static DialogFragment dialog(MapFragment map, String tag) {
        return AppTestSupport.dialog(map.getChildFragmentManager(), tag);
    }

    /** The markers the map shows. */
    private static ViewGroup markers(MapFragment map) {
        // The map view's first child's first child holds one view per marker, each tagged with its
        // Marker; counts and icons are read from these.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) map.getView().findViewById(R.id.mMapView)).getChildAt(0)).getChildAt(0);
    }

    private static List<String> texts(View view) {
        // The view is laid out first, so its rows are in place before their visible text is read.
        AppTestSupport.layout(view);
        return AppTestSupport.visibleTexts(view);
    }

    @Test
    public void nearbyUserShowsAsAMarkerThatOpensTheirDetail() {
        User other = store.createUser(AppTestSupport.newPhone(), "123456", "附近的她");
        // With sex 2 and no shared tag, her marker uses the girl no-identical icon checked below.
        other.sex = 2;
        synchronized (store) {
            // She is placed 0.002 degrees north of the fix used for me.
            GeoApi.state(store).positions.put(other.id, new GeoApi.Position(30.002, 120.0));
        }
        User me = AppTestSupport.loginAs("找人的我");
        MapFragment map = openMap(me, 30.0, 120.0);

        // the other user's marker (a woman without a shared tag) beside my own
        ViewGroup row = markers(map);
        // Two markers: hers first, then my own location marker.
        assertTrue(AppTestSupport.waitUntil(() -> row.getChildCount() == 2));
        View herMarker = row.getChildAt(0);
        Marker marker = (Marker) herMarker.getTag();
        assertEquals(R.drawable.map_girl_person_no_identical_icon, marker.getIcon().getResourceId());
        assertEquals(R.drawable.me_location_icon, ((Marker) row.getChildAt(1).getTag()).getIcon().getResourceId());

        herMarker.performClick();
        // Her marker opens her detail, which offers to add her as a friend.
        UserDetailActivity detail = AppTestSupport.startNext(map.getActivity(), UserDetailActivity.class);
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(detail).containsAll(Arrays.asList("附近的她", "加为好友"))));
    }

    @Test
    public void aShopMarkerShownAgainAfterRecreatingOpensTheShopBeforeANewFix() {
        User shop = store.createUser(AppTestSupport.newPhone(), "123456", "街角小店");
        ShopApi.open(store, shop, "", "小店", "一楼");
        synchronized (store) {
            // The shop sits 0.001 degrees north of my fix.
            GeoApi.state(store).positions.put(shop.id, new GeoApi.Position(40.001, 130.0));
        }
        User me = AppTestSupport.loginAs("逛店的我");
        locate(40.0, 130.0);
        AppTestSupport.grantStartPermissions();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppTestSupport.waitUntil(() -> markers(AppTestSupport.fragment(main.get(), MapFragment.class)).getChildCount() == 2));

        // rotated while the phone has no fix to give
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        main.recreate();
        // The shop marker is back after recreation and opens the shop. The lat extra is 40.0, my
        // earlier fix rather than the shop's 40.001, so the last location survives recreation.
        markers(AppTestSupport.fragment(main.get(), MapFragment.class)).getChildAt(0).performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(40.0, opened.getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void aFixAtZeroSaysLocatingFailedAndSendsNothingUntilLocatedAgain() {
        User me = AppTestSupport.loginAs("没有定位");
        // A fix at 0,0 counts as no fix: the map shows the locating-failed toast and sends no
        // position.
        MapFragment map = openMap(me, 0, 0);
        // openMap does not wait in this case, so a short wait lets the failure be handled.
        AppTestSupport.waitFor(200);

        assertEquals("定位失败，请您打开GPS，并移步到开阔区域重试。", ShadowToast.getTextOfLatestToast());
        assertNull(position(me));

        locate(34.0, 124.0);
        // After a real fix, the right title button locates again, and the new latitude reaches the
        // server.
        click(map, R.id.rightImageView);
        assertTrue(AppTestSupport.waitUntil(() -> position(me) != null && position(me).lat == 34.0));
    }

    @Test
    public void tagSearchListsATagAndCreatesANewOne() {
        User me = AppTestSupport.loginAs("建标签的我");
        // The user id in the name keeps it unique among tests sharing the store.
        String existing = "篮球" + me.id;
        User member = store.createUser(AppTestSupport.newPhone(), "123456", "别人");
        // The tag's owner is placed 0.001 degrees from me; the other nearby user has no tag.
        TagApi.create(store, member, existing);
        User other = store.createUser(AppTestSupport.newPhone(), "123456", "路人");
        synchronized (store) {
            GeoApi.state(store).positions.put(member.id, new GeoApi.Position(31.001, 121.0));
            GeoApi.state(store).positions.put(other.id, new GeoApi.Position(31.0, 121.001));
        }
        MapFragment map = openMap(me, 31.0, 121.0);
        EditText input = map.getView().findViewById(R.id.mInputSearchCondition);
        RecyclerView list = map.getView().findViewById(R.id.mListView);

        input.setText("篮球" + me.id);
        // Typing alone runs the search, with no button tap, and finds one match.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(texts(list).containsAll(Arrays.asList(existing, "谁在这里", "进入")));
        list.getChildAt(0).findViewById(R.id.enterCommunity).performClick();
        assertEquals(CommunityLabelDetailActivity.class.getName(), shadowOf(map.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // 谁在这里 shows the tag's people (and me) until the box is emptied.
        list.getChildAt(0).findViewById(R.id.whoInTheNear).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> markers(map).getChildCount() == 2));
        input.setText("");
        assertTrue(AppTestSupport.waitUntil(() -> markers(map).getChildCount() > 2));

        String name = "夜跑" + me.id;
        input.setText(name);
        // A name with no match empties the list; the search button then offers to create it.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0));
        click(map, R.id.mSearchButton);
        dialog(map, "createCommunityLabelConfirmDialog").getView().findViewById(R.id.mCreateButton).performClick();
        View create = dialog(map, "createCommunityLabelDialog").getView();
        // The create dialog is prefilled with the searched text.
        assertEquals(name, ((EditText) create.findViewById(R.id.mInputName)).getText().toString());
        AppTestSupport.type(create, R.id.mInputSubhead, "每晚八点");
        create.findViewById(R.id.mCreateButton).performClick();

        View reward = dialog(map, "chatUpSuccessDialog").getView();
        // Creating earns 3 points, shown in the reward dialog; confirming it leads to the success
        // dialog, whose invite button opens the share dialog.
        assertTrue(texts(reward).contains("恭喜您，获得3个信果"));
        reward.findViewById(R.id.mSuerButton).performClick();
        View success = dialog(map, "CreateTagSuccessDialog").getView();
        assertTrue(texts(success).contains("您的【" + name + "】标签已经创建，快去邀请好友加入吧！"));
        success.findViewById(R.id.mInvitationButton).performClick();
        dialog(map, "shareDialog");

        TagApi.Tag created = null;
        // The last of my tags in the store is the one just made.
        for (TagApi.Tag t : TagApi.tagsOf(store, me)) created = t;
        assertEquals(name, created.name);
        assertEquals("每晚八点", created.intro);
        assertEquals(0, created.needCharge);
        // The tag is placed at my fix.
        assertEquals(31.0, created.lat, 1e-9);
        assertEquals(121.0, created.lng, 1e-9);
        // The fresh user's score equals the 3 points of this creation.
        assertEquals(3, me.score);
    }

    @Test
    public void aShoutShowsInTheAirBubblesAndAnEmptyOneIsRefused() {
        User me = AppTestSupport.loginAs("喊话的我");
        MapFragment map = openMap(me, 32.0, 122.0);
        click(map, R.id.mAirBubblesWriteButton);
        EditText box = map.getView().findViewById(R.id.mInputNearbyMessage);

        box.setText("  ");
        // A blank shout of spaces only is refused on the send key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("喊话内容不能为空。", ShadowToast.getTextOfLatestToast());

        box.setText("有人一起打球吗");
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The bubbles button opens the list of shouts, where mine is the only one.
        click(map, R.id.mAirBubblesButton);
        RecyclerView bubbles = map.getView().findViewById(R.id.mAirBubblesList);
        assertTrue(AppTestSupport.waitUntil(() -> bubbles.getAdapter().getItemCount() == 1));
        assertTrue(texts(bubbles).contains("有人一起打球吗"));
    }

    @Test
    public void aFriendRequestSentFromTheDetailReachesTheOtherUser() throws Exception {
        User other = store.createUser(AppTestSupport.newPhone(), "123456", "被加的人");
        AppTestSupport.loginAs("加人的我");
        Intent intent = new Intent(app, UserDetailActivity.class).putExtra("uuid", other.uuid);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // The chat-up button becomes visible once the detail has loaded.
        assertTrue(AppTestSupport.waitUntil(() -> detail.findViewById(R.id.mChatUpButton).getVisibility() == View.VISIBLE));
        detail.findViewById(R.id.mChatUpButton).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast())));

        // Acting as the other user, the test asks the server for received requests through the
        // app's own provider.
        AppTestSupport.switchTo(other);
        AppTestSupport.Answers answers = new AppTestSupport.Answers();
        new FriendsProvider(app, answers).getReceivedFriendList("received");
        // await returns what the provider handed to the callback; the greeting is the sender's
        // name after a fixed prefix.
        List<AddFriendsBean> received = (List<AddFriendsBean>) answers.await();
        assertEquals(1, received.size());
        assertEquals("我是加人的我", received.get(0).getContent());
    }

    @Test
    public void aFriendsDetailOpensTheChatAndDeletesTheFriend() {
        User other = store.createUser(AppTestSupport.newPhone(), "123456", "老朋友");
        User me = AppTestSupport.loginAs("删好友的我");
        synchronized (store) {
            FriendApi.state(store).befriend(me, other);
        }
        Intent intent = new Intent(app, UserDetailActivity.class).putExtra("uuid", other.uuid);
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> AppTestSupport.visibleTexts(detail).containsAll(Arrays.asList("老朋友", "发消息", "删除好友"))));

        detail.findViewById(R.id.mSendMessageButton).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the friend's uuid.
        assertEquals(other.uuid, chat.getStringExtra("chatId"));

        detail.findViewById(R.id.mDeleteFriendButton).performClick();
        assertTrue(AppTestSupport.waitUntil(detail::isFinishing));
        // Deleting finishes the detail with a result of type delete_friends, and the store no
        // longer pairs the two.
        assertEquals("delete_friends", shadowOf(detail).getResultIntent().getStringExtra("type"));
        synchronized (store) {
            assertFalse(FriendApi.state(store).areFriends(me, other));
        }
    }

    @Test
    public void aScannedLabelCodeOpensThatLabel() throws Exception {
        MapFragment map = openMap(AppTestSupport.loginAs("扫码的我"), 33.0, 123.0);
        MainActivity main = (MainActivity) map.getActivity();
        // The left title button starts the scanner for result, and the scanner is built from that
        // intent.
        click(map, R.id.leftImageView);
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();

        // the camera hands over a preview frame (NV21) showing the label's QR code
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A square code as tall as the preview, which fits the frame as long as the width is not
        // smaller than the height.
        BitMatrix code = new QRCodeWriter().encode("https://hunda.example/share?tag_id=42", BarcodeFormat.QR_CODE, size.height, size.height);
        // An NV21 frame is a width×height luma plane followed by half as many interleaved chroma
        // bytes; for 640×480 that is 307200 plus 153600 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma; as a signed byte it is stored as -128 but reads as 128 unsigned.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules get luma 0 and everything else 255, so columns past the code's
                // width are white.
                frame[y * size.width + x] = x < code.getWidth() && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Feeding the frame makes the scanner decode it and finish, with the text as its result.
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());

        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityLabelDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tag_id value 42 becomes the long labelId of the label detail.
        assertEquals(42L, opened.getLongExtra("labelId", 0));

        // a code whose label part is no number is not recognised
        click(map, R.id.leftImageView);
        scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // This result is handed straight to the main screen with no scanner involved, and its
        // non-numeric tag_id brings the unrecognised toast.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", "https://hunda.example/share?tag_id=abc"));
        assertEquals("无法识别。", ShadowToast.getTextOfLatestToast());
    }
}
