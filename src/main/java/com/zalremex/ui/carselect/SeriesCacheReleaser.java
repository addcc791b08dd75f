/*
 * Activity delegate that, when the activity releases caches, clears the series fragment's icon
 * cache and sets it to null so initImageCache can rebuild it.
 */
package com.zalremex.ui.carselect;

import com.zalremex.app.baseActivity.ActivityContext;

class SeriesCacheReleaser extends ActivityContext.ActivityDelegateBase {
	final CarSeriesFragment fragment;
	SeriesCacheReleaser(CarSeriesFragment frag, ActivityContext context) {
		super(context);
		fragment = frag;
	}
	@Override
	public void releaseCache()
	{
	    if (fragment.imageCache != null)
	    {
	        fragment.imageCache.clear();
	        fragment.imageCache = null;
	    }
	}
}
