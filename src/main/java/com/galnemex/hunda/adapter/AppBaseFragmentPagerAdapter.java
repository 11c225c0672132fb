/*
 * Feeds a view pager from a list of fragments, with optional page titles taken by index from a
 * parallel list.
 */
package com.galnemex.hunda.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AppBaseFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> mData = null;
	private List<String> mTitle = null;

	public AppBaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> data) {
		super(fm);
		this.mData = data;
	}

	public AppBaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> data, List<String> titles) {
		super(fm);
		this.mTitle = titles;
		this.mData = data;
	}


	@Override
	public Fragment getItem(int position) {
		return mData.get(position);
	}

	@Override
	public int getCount() {
		// A null or empty fragment list gives zero pages.
		return mData == null || mData.isEmpty() ? 0 : mData.size();
	}

	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		// Without titles the base adapter's title is used; with titles, the list needs an entry
		// for every page.
		return mTitle == null || mTitle.isEmpty() ? super.getPageTitle(position) : mTitle.get(position);
	}
}
