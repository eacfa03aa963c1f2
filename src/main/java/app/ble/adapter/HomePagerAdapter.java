/*
 * Pager adapter that serves fragments from the caller's list by position, with the page count
 * equal to the list size.
 */
package app.ble.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页的页面适配器
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, not copied, and must not be null because getCount reads
		// its size.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
