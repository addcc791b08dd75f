/*
 * Ties one list adapter to its activity's release: when onRelease runs, it empties the adapter's
 * bitmap cache, and does nothing if that cache is null.
 */
package com.zalremex.app.baseGridFragment;

import com.zalremex.app.baseActivity.ActivityContext;

class ActivityRecycler extends ActivityContext.ActivityDelegateBase {
    final BaseListAdapter adapter;
    ActivityRecycler(BaseListAdapter listAdapter, ActivityContext activityContext){
        super(activityContext);
        this.adapter = listAdapter;
    }

    @Override
    public void onRelease() {
        if(adapter.bitmapCache!=null){
            adapter.bitmapCache.clear();
        }
    }
}
