/*
 * Applies an icon bitmap to a More menu image view after MoreFragment.onMessage posts this to the
 * UI thread. A null or recycled bitmap, or an activity that is gone, leaves the view untouched.
 */
package com.zalremex.ui.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetBitmapRunnable implements Runnable {
    final MoreFragment owner;
    final Bitmap bitmap;
    final ImageView imageView;

    SetBitmapRunnable(MoreFragment owner, Bitmap bitmap, ImageView imageView) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (!owner.activity.isActivityGone()) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
