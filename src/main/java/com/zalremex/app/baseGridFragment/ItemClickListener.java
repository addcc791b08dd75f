/*
 * One click listener shared by every item view: it recovers the item position stored on the view
 * under the adapter's position key and forwards the click with id 0, or does nothing when there is
 * no listener.
 */
package com.zalremex.app.baseGridFragment;

import android.view.View;

import com.zalremex.view.listview.ListViewUtil;

class ItemClickListener implements View.OnClickListener{
    final BaseListAdapter adapter;
    ItemClickListener(BaseListAdapter listAdapter){
        this.adapter = listAdapter;
    }
    @Override
    public void onClick(View view) {
        if(adapter.fragment!=null){
            adapter.fragment.onItemClick(adapter.listView,view, ListViewUtil.getPosition(view,adapter.getPositionKey()), 0);
        }
    }
}
