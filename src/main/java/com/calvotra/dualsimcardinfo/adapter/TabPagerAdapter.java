/*
 * Pager adapter backed by two parallel lists of fragments and titles. addFragment appends to both,
 * so the same index gives a page and its tab title, and getCount follows the fragment list.
 */
package com.calvotra.dualsimcardinfo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * position must be below getCount(), otherwise get throws.
	 */
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Same range rule as getItem, since titles holds exactly one entry per added fragment.
		return titles.get(position);
	}
}
