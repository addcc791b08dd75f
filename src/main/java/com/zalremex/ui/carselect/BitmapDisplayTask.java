/*
 * Runnable that hands a loaded bitmap to a group row of the series adapter. It stores the bitmap
 * in the fragment's imageCache under key. It sets the bitmap on imageView only if the view's tag
 * still names the group the holder is bound to. Nothing is done if the bitmap is null or recycled.
 */
package com.zalremex.ui.carselect;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapDisplayTask implements Runnable {
	final CarSeriesFragment.SeriesExpandableAdapter owner;
	final Bitmap bitmap;
	final String key;
	final ImageView imageView;
	final CarSeriesFragment.SeriesExpandableAdapter.GroupHolder holder;

	BitmapDisplayTask(CarSeriesFragment.SeriesExpandableAdapter owner, Bitmap bitmap, String key,
			ImageView imageView, CarSeriesFragment.SeriesExpandableAdapter.GroupHolder holder) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.key = key;
		this.imageView = imageView;
		this.holder = holder;
	}

	@Override
	public void run() {
		if (bitmap != null && !bitmap.isRecycled()) {
			// Returns without caching or displaying once the activity is gone.
			if (owner.fragment.activity.isActivityGone()) {
				return;
			}
			owner.fragment.imageCache.put(key, bitmap);
			// only show the bitmap if the view still belongs to the same group
			Integer currGroup = (Integer) imageView.getTag();
			// List rows are reused, so the tag holds the group the view now shows. With tag 5 and
			// boundGroup 3, the bitmap is cached but not displayed.
			if (currGroup.intValue() == holder.boundGroup) {
				holder.bound = false;
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
