/*
 * Applies a downloaded avatar bitmap to its image view after UserCenterFragment.onMessage posts
 * this to the UI thread. A null or recycled bitmap, or an activity that is gone, leaves the view
 * untouched.
 */
package com.zalremex.ui.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AvatarBitmapRunnable implements Runnable {
    final UserCenterFragment owner;
    final Bitmap bitmap;
    final ImageView imageView;

    AvatarBitmapRunnable(UserCenterFragment owner, Bitmap bitmap, ImageView imageView) {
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
