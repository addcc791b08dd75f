/*
 * Puts a downloaded bitmap on its target ImageView on the UI thread.
 */
package com.zalremex.ui.profile;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetBitmapRunnable implements Runnable {
    final ProfileFragment fragment;
    final Bitmap bitmap;
    final ImageView view;

    SetBitmapRunnable(ProfileFragment fragment, Bitmap bitmap, ImageView view) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public void run() {
        // Skips null or recycled bitmaps, and skips the update if the activity went away between
        // the response and this run.
        if (bitmap != null && !bitmap.isRecycled() && !fragment.activity.isActivityGone()) {
            view.setImageBitmap(bitmap);
        }
    }
}
