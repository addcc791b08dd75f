/*
 * Runs on the UI thread after a car icon download. It caches the bitmap under the hash of its URL
 * and shows it only if the target image view is still waiting for that URL.
 */
package com.zalremex.view.picker;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalremex.net.request2.NetResponse;

class AvatarLoadTask implements Runnable {

	final CarMenuPopWindow menu;
	final Bitmap bitmap;
	final NetResponse response;
	final ImageView imageView;

	AvatarLoadTask(CarMenuPopWindow menu, Bitmap bitmap, NetResponse response,
			ImageView imageView) {
		this.menu = menu;
		this.bitmap = bitmap;
		this.response = response;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		if (bitmap != null && !bitmap.isRecycled() && !menu.activity.isPageDestroyed()) {
			String key = response.url;
			int hash = key.hashCode();
			menu.activity.putCachedBitmap(hash, bitmap);
			String tag = (String) imageView.getTag();
			// The tag check skips views that were rebound after the request, because their tag was
			// reset to an empty string or set to another URL.
			if (TextUtils.equals(tag, response.url)) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

}
