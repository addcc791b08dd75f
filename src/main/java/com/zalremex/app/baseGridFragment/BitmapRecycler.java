package com.zalremex.app.baseGridFragment;

import android.graphics.Bitmap;

/**
 * Recycles each bitmap cleared from the cache, skipping null and already recycled ones.
 */
class BitmapRecycler implements com.zalremex.net.core.MemoryCache.OnRemovedListener<String,Bitmap>{
    final BaseListAdapter adapter;
    BitmapRecycler(BaseListAdapter listAdapter){
        this.adapter = listAdapter;
    }
    @Override
    public void onEntryRemoved(String key, Bitmap bitmap) {
        if(bitmap!=null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }
}
