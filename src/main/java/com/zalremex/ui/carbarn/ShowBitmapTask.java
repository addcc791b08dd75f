/*
 * Puts a downloaded bitmap into its ImageView on the UI thread, skipping null or recycled bitmaps
 * and screens whose activity is gone by the time it runs.
 */
package com.zalremex.ui.carbarn;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ShowBitmapTask implements Runnable {
    final AddCarFragment owner;
    final Bitmap bitmap;
    final ImageView imageView;

    ShowBitmapTask(AddCarFragment owner, Bitmap bitmap, ImageView imageView) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if(this.bitmap != null && !this.bitmap.isRecycled() && !this.owner.activity.isActivityGone()) {
            this.imageView.setImageBitmap(this.bitmap);
        }

    }
}
