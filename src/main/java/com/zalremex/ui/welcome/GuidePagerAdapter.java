/*
 * Supplies the guide pager with a GuidePageFragment for each of positions 0, 1 and 2; the count of
 * 3 matches the last page that GuidePageFragment makes clickable, and no page titles are given.
 */
package com.zalremex.ui.welcome;

import android.mysupport.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter{


	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return GuidePageFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}

}
