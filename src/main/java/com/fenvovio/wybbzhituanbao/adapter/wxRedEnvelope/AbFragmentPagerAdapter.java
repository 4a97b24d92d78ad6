/*
 * Pairs pages and themeList by index: page i is pages.get(i), and its tab title is the name in
 * themeList.get(i).
 */
package com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per red-envelope theme; the tab title of page i is the name of theme i.
 */
public class AbFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> pages;
	private ArrayList<HashMap<String, Object>> themeList;

	public AbFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> pages,
			ArrayList<HashMap<String, Object>> themeList) {
		super(fm);
		this.pages = pages;
		this.themeList = themeList;
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		// The count follows pages, so themeList needs an entry for every page.
		// FragmentPagerAdapter keeps the fragments it has created in the FragmentManager and calls
		// getItem only for pages it has not built yet.
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "" + themeList.get(position).get("name");
	}
}
