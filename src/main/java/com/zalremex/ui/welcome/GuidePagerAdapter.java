package com.zalremex.ui.welcome;

import android.mysupport.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.mysupport.v4.app.o;

public class GuidePagerAdapter extends o{


	public GuidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment a(int position) {
		return GuidePageFragment.newInstance(position);
	}

	@Override
	public int b() {
		// Must stay 3, because GuidePageFragment maps positions 0, 1 and 2 to images and only
		// position 2 gets the enter click.
		return 3;
	}

	@Override
	public CharSequence c(int position) {
		return null;
	}

}
