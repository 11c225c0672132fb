/*
 * Hosts three list pages in a ViewPager with a matching row of tab views, and keeps the tab
 * selection and the current page in step in both directions. Tab index i always maps to page i.
 * The search button forwards the current page index as searchType, so reordering the pages changes
 * which search it opens. The new-friend button opens a separate screen.
 */
package com.galnemex.hunda.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.addressBook.AddFriendsActivity;
import com.galnemex.hunda.activity.addressBook.SearchActivity;
import com.galnemex.hunda.adapter.AppBaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录页：群组、好友、手机通讯录三个列表（即 SearchActivity 的 searchType 0、1、2），搜索和新的朋友入口
 */
public class AddressBookFragment extends AppBaseFragment implements View.OnClickListener {
    private ViewPager mViewPager = null;
    private View[] mTabs = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_book;
    }

    @Override
    public void initViewFromXML() {
        View root = getView();
        // Tab order must match the page order below, because onClick and onPageSelected both rely
        // on equal indices.
        mTabs = new View[]{root.findViewById(R.id.mGroupTab), root.findViewById(R.id.mFriendTab), root.findViewById(R.id.mAddressBookTab)};
        List<Fragment> pages = new ArrayList<>();
        pages.add(new ChatGroupFragment());
        pages.add(new ChatFriendFragment());
        pages.add(new AddressBookListFragment());
        mViewPager = root.findViewById(R.id.mViewPager);
        // An offscreen limit equal to the page count keeps all three child fragments alive while
        // swiping.
        mViewPager.setOffscreenPageLimit(pages.size());
        mViewPager.setAdapter(new AppBaseFragmentPagerAdapter(getChildFragmentManager(), pages));
        for (View tab : mTabs) tab.setOnClickListener(this);
        root.findViewById(R.id.mSearchButton).setOnClickListener(this);
        root.findViewById(R.id.mNewFriendButton).setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mTabs.length; i++) mTabs[i].setSelected(i == position);
            }
        });
        // The first tab is set by hand because the listener is not called for the page shown at
        // the start.
        mTabs[0].setSelected(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSearchButton:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("searchType", mViewPager.getCurrentItem());
                startActivity(intent);
                break;
            case R.id.mNewFriendButton:
                startActivity(new Intent(getActivity(), AddFriendsActivity.class));
                break;
            default:
                for (int i = 0; i < mTabs.length; i++) {
                    // setCurrentItem triggers onPageSelected, which then updates the tabs'
                    // selected state.
                    if (mTabs[i] == view) mViewPager.setCurrentItem(i);
                }
                break;
        }
    }
}
