package com.zalremex.view.specil;

import android.support.v4.view.ViewPager;

/**
 * Implementations also receive the pager's page-change callbacks themselves.
 */
public interface ViewPagerController extends ViewPager.OnPageChangeListener {

	/**
	 * This registers a separate listener in addition to the implementation's own callbacks.
	 */
	public abstract void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener);

	public abstract void refresh();

	public abstract void attachPager(ViewPager pager, int index);

	public abstract void setViewPager(ViewPager viewpager);

	/**
	 * Sets the currently displayed item by index.
	 * 
	 * @param position
	 *            Index of the item to display.
	 */
	public abstract void setCurrentItem(int position);

}
