/*
 * Refresh callbacks for the grid fragment. A pull down stamps the loading header with the current
 * date and time, then asks the fragment to reload. A pull up only reads hasMore and acts on
 * neither result.
 */
package com.zalremex.app.baseGridFragment;

import android.text.format.DateUtils;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.view.listview.MyGridView;
import com.zalremex.view.pullrefresh.PullToRefreshBase;

class GridRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<MyGridView>{
    final BaseGridFragment fragment;
    GridRefreshListener(BaseGridFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<MyGridView> refreshView) {
        // Formatted with the application context as an abbreviated date and time, and set on the
        // header before loadData is called.
        String label = DateUtils.formatDateTime(MyApplication.getInstance(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Do work to refresh the list here.
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<MyGridView> refreshView) {
        boolean hasMore = fragment.hasMore();
        if(!hasMore){
        }
    }
}
