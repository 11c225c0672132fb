/*
 * Main screen with four tabs in a ViewPager that cannot be swiped: map, address book, dynamic and
 * me. It starts the message receive loop, which is stopped in onDestroy. On the first launch it
 * shows a step-by-step gesture guide, and after a login it shows a recommended-tag popup. Each
 * time it resumes, it asks for two unread statuses: one drives the address-book dot, and the other
 * drives the me-tab dot and is passed on to the me fragment.
 */
package com.galnemex.hunda.activity;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnemex.hunda.R;
import com.galnemex.hunda.adapter.AppBaseFragmentPagerAdapter;
import com.galnemex.hunda.bean.MeUnreadMessageBean;
import com.galnemex.hunda.bean.UnreadMessageBean;
import com.galnemex.hunda.fragment.AddressBookFragment;
import com.galnemex.hunda.fragment.DynamicFragment;
import com.galnemex.hunda.fragment.MapFragment;
import com.galnemex.hunda.fragment.MeFragment;
import com.galnemex.hunda.httpProvider.MeProvider;
import com.galnemex.hunda.listener.AppListenerManager;
import com.galnemex.hunda.listener.ClickCreateTagOrAddTagItemListener;
import com.galnemex.hunda.util.chat.IMReceiveLoop;
import com.galnemex.hunda.widget.RecommendedTagPopupWindow;
import com.galnemex.hunda.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：地图、通讯录、动态、我的 四个标签页
 */
public class MainActivity extends AppBaseActivity {
    /**
     * Preference key used to show the gesture guide only once.
     */
    private static final String GESTURES_SHOWN = "gestures_shown";

    @BindView(R.id.mMapIV)
    ImageView mMapIV = null;
    @BindView(R.id.mMapTV)
    TextView mMapTV = null;
    @BindView(R.id.mAddressBookIV)
    ImageView mAddressBookIV = null;
    @BindView(R.id.mAddressBookTV)
    TextView mAddressBookTV = null;
    @BindView(R.id.mDynamicIV)
    ImageView mDynamicIV = null;
    @BindView(R.id.mDynamicTV)
    TextView mDynamicTV = null;
    @BindView(R.id.mMeIV)
    ImageView mMeIV = null;
    @BindView(R.id.mMeTV)
    TextView mMeTV = null;
    @BindView(R.id.mUnreadMessageMark_person)
    TextView mUnreadMessageMark_person = null;
    @BindView(R.id.mBottomLayout)
    View mBottomLayout = null;
    @BindView(R.id.mGesturesBg)
    View mGesturesBg = null;
    @BindView(R.id.searchGesturesLayout)
    View searchGesturesLayout = null;
    @BindView(R.id.addFriendGesturesLayout)
    View addFriendGesturesLayout = null;
    @BindView(R.id.nearbyGesturesLayout)
    View nearbyGesturesLayout = null;
    @BindView(R.id.sendActivityLayout)
    View sendActivityLayout = null;
    @BindView(R.id.mUnreadMessageMark)
    View mUnreadMessageMark = null;
    @BindView(R.id.mViewPager)
    ScrollViewPager mViewPager = null;

    /**
     * The list order sets the tab indexes used by selectTab: 0 map, 1 address book, 2 dynamic, 3
     * me.
     */
    private final List<Fragment> mPages = new ArrayList<>();
    private View[] mGestureSteps = null;
    /**
     * Index of the guide step now shown; a value equal to or above the step count means the guide
     * is hidden.
     */
    private int mGestureStep = 0;
    private IMReceiveLoop imReceiveLoop = null;
    private static final String REQUEST_GET_UNREAD_MESSAGE_STATUS = "getUnreadMessageStatus";
    private static final String REQUEST_GET_ME_UNREAD_MESSAGE_STATUS = "getMeUnreadMessageStatus";
    private MeProvider meProvider = null;
    private MeFragment meFragment = null;
    /**
     * Last me-unread result, kept so it can be given to the me fragment again when its tab is
     * opened.
     */
    private boolean meUnread = false;

    @Override
    protected int bindContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initViewFromXML() {
        // Must run before any bound field below is used.
        mUnbinder = ButterKnife.bind(this);
        // 地图
        mPages.add(new MapFragment());
        // 通讯录
        mPages.add(new AddressBookFragment());
        // 动态
        mPages.add(new DynamicFragment());
        // 我的
        meFragment = new MeFragment();
        mPages.add(meFragment);
        // Swiping is off, so pages change only through the bottom tab buttons.
        mViewPager.setScrollable(false);
        // The limit equals the page count, so all four fragments stay alive when tabs change.
        mViewPager.setOffscreenPageLimit(mPages.size());
        mViewPager.setAdapter(new AppBaseFragmentPagerAdapter(getSupportFragmentManager(), mPages));
        selectTab(0);
        // 创建或添加标签（我的信果）：回到地图页
        AppListenerManager.getInstance().setOnClickCreateTagOrAddTagItemListener(new ClickCreateTagOrAddTagItemListener() {
            @Override
            public void onClickCreateTagOrAddTag() {
                selectTab(0);
            }
        });
        meProvider = new MeProvider(this, this);

        // 消息接收
        imReceiveLoop = new IMReceiveLoop(this);
        // Started once here and stopped in onDestroy.
        imReceiveLoop.start();

        // The guide steps are shown in this order, one for each tap on the background.
        mGestureSteps = new View[]{searchGesturesLayout, addFriendGesturesLayout, nearbyGesturesLayout, sendActivityLayout};
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        if (!preferences.getBoolean(GESTURES_SHOWN, false)) {
            // The flag is saved before the guide is shown, so it appears only once even if the
            // user leaves partway through.
            preferences.edit().putBoolean(GESTURES_SHOWN, true).apply();
            showGestureStep(0);
        }
        // Only an intent with extra from="login" shows the recommended-tag popup.
        if ("login".equals(getIntent().getStringExtra("from"))) {
            // Posted so the popup is shown after the pager is attached to a window, because
            // showAtLocation needs its window token.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    new RecommendedTagPopupWindow(MainActivity.this).showAtLocation(mViewPager, Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    @OnClick({R.id.mGesturesBg, R.id.mMapLayout, R.id.mAddressBookLayout, R.id.mDynamicLayout, R.id.mMeLayout})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.mGesturesBg:
                // Each tap moves to the next step; after step 3 the value becomes 4 and the guide
                // is hidden.
                showGestureStep(mGestureStep + 1);
                break;
            case R.id.mMapLayout:
                selectTab(0);
                break;
            case R.id.mAddressBookLayout:
                selectTab(1);
                break;
            case R.id.mDynamicLayout:
                selectTab(2);
                break;
            case R.id.mMeLayout:
                selectTab(3);
                // 我的页面可能在未读结果返回之后才创建
                meFragment.update(meUnread);
                break;
        }
    }

    /**
     * 切换标签页，选中的标签高亮
     */
    private void selectTab(int index) {
        // Passing false switches pages without the scroll animation.
        mViewPager.setCurrentItem(index, false);
        mMapIV.setSelected(index == 0);
        mMapTV.setSelected(index == 0);
        mAddressBookIV.setSelected(index == 1);
        mAddressBookTV.setSelected(index == 1);
        mDynamicIV.setSelected(index == 2);
        mDynamicTV.setSelected(index == 2);
        mMeIV.setSelected(index == 3);
        mMeTV.setSelected(index == 3);
    }

    /**
     * 手势引导：依次显示每一步，最后一步之后隐藏
     */
    private void showGestureStep(int step) {
        mGestureStep = step;
        for (int i = 0; i < mGestureSteps.length; i++) {
            // Only the view at index step is visible; e.g. step 1 shows only the add-friend hint.
            mGestureSteps[i].setVisibility(i == step ? View.VISIBLE : View.GONE);
        }
        // The background stays visible while a step is shown; e.g. step 4 hides it along with
        // every hint.
        mGesturesBg.setVisibility(step < mGestureSteps.length ? View.VISIBLE : View.GONE);
    }

    /**
     * 未读标记：通讯录（消息、好友请求）和我的
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Both statuses are requested again on every resume, so the dots update after the user
            // returns from another screen.
            meProvider.getUnreadMessageStatus(REQUEST_GET_UNREAD_MESSAGE_STATUS);
            meProvider.getMeUnreadMessageStatus(REQUEST_GET_ME_UNREAD_MESSAGE_STATUS);
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onResponse(String tag, Object response) {
        switch (tag) {
            case REQUEST_GET_UNREAD_MESSAGE_STATUS:
                UnreadMessageBean unreadMessageBean = (UnreadMessageBean) response;
                // The address-book dot shows if there are unread messages or an unread friend
                // request.
                mUnreadMessageMark.setVisibility(unreadMessageBean.isUnread() || unreadMessageBean.isFriendRequestUnread() ? View.VISIBLE : View.GONE);
                break;
            case REQUEST_GET_ME_UNREAD_MESSAGE_STATUS:
                // Cached first so the tab click handler can give the same value to the fragment
                // later.
                meUnread = ((MeUnreadMessageBean) response).isUnread();
                mUnreadMessageMark_person.setVisibility(meUnread ? View.VISIBLE : View.GONE);
                meFragment.update(meUnread);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the receive loop and clears the ButterKnife bindings.
        super.onDestroy();
        if (imReceiveLoop != null) {
            imReceiveLoop.stop();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
