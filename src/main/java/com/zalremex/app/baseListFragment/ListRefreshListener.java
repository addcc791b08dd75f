/*
 * Refresh callbacks for the list fragment. A pull down stamps the loading header with the current
 * date and time, then asks the fragment to reload. A pull up only reads hasMore and acts on
 * neither result.
 */
package com.zalremex.app.baseListFragment;

import android.text.format.DateUtils;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.view.listview.MyPLA_ListView;
import com.zalremex.view.pullrefresh.PullToRefreshBase;

class ListRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<MyPLA_ListView>{
    final BaseListFragment fragment;
    ListRefreshListener(BaseListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<MyPLA_ListView> refreshView) {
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
    public void onPullUpToRefresh(PullToRefreshBase<MyPLA_ListView> refreshView) {
        boolean hasMore = fragment.hasMore();
        if(!hasMore){
        }
    }
}
