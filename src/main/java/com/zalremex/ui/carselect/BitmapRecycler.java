package com.zalremex.ui.carselect;

import android.graphics.Bitmap;

import com.zalremex.net.core.MemoryCache;

/**
 * Recycles bitmaps as the image cache is cleared, so their pixel memory is released without
 * waiting for garbage collection.
 */
class BitmapRecycler implements MemoryCache.OnRemovedListener<String, Bitmap> {
	final CarSeriesFragment owner;

	BitmapRecycler(CarSeriesFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onEntryRemoved(String key, Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}
}
