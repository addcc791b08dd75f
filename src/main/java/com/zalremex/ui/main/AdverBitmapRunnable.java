package com.zalremex.ui.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalremex.net.request2.NetResponse;

class AdverBitmapRunnable implements Runnable {
    final AdverFragment owner;
    final Bitmap bitmap;
    final NetResponse netEntry;
    final ImageView imageView;

    AdverBitmapRunnable(AdverFragment adverFragment, Bitmap bitmap, NetResponse netResponse, ImageView imageView) {
        this.owner = adverFragment;
        this.bitmap = bitmap;
        this.netEntry = netResponse;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // A null or recycled bitmap, or activity.isActivityGone() being true, leaves the view unchanged.
        // Otherwise the bitmap is cached under the response key's hashCode, then shown.
        if (this.bitmap != null && !this.bitmap.isRecycled() && !this.owner.activity.isActivityGone()) {
            this.owner.activity.putCachedBitmap(this.netEntry.key.hashCode(), this.bitmap);
            this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
