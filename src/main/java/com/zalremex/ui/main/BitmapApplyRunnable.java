package com.zalremex.ui.main;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalremex.net.request2.NetResponse;

class BitmapApplyRunnable implements Runnable {
    final MainPageFragment owner;
    final Bitmap bitmap;
    final NetResponse netEntry;
    final ImageView imageView;

    BitmapApplyRunnable(MainPageFragment mainPageFragment, Bitmap bitmap, NetResponse netResponse, ImageView imageView) {
        this.owner = mainPageFragment;
        this.bitmap = bitmap;
        this.netEntry = netResponse;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Only a non-null, non-recycled bitmap is applied, and nothing happens once activity.isActivityGone()
        // is true. The bitmap is stored under netEntry.key.hashCode() before it is shown.
        if (this.bitmap != null && !this.bitmap.isRecycled() && !this.owner.activity.isActivityGone()) {
            this.owner.activity.putCachedBitmap(this.netEntry.key.hashCode(), this.bitmap);
            this.imageView.setImageBitmap(this.bitmap);
        }
    }
}
