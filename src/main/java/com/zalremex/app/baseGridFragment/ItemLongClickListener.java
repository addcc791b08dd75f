/*
 * Forwards long presses the same way as the click listener, with id 0.
 */
package com.zalremex.app.baseGridFragment;

import android.view.View;

import com.zalremex.view.listview.ListViewUtil;

class ItemLongClickListener implements View.OnLongClickListener{
    final BaseListAdapter adapter;
    ItemLongClickListener(BaseListAdapter listAdapter){
        this.adapter = listAdapter;
    }
    @Override
    public boolean onLongClick(View view) {
        boolean isConsumed = false;
        if(adapter.fragment!=null){
            adapter.fragment.onItemLongClick(adapter.listView, view, ListViewUtil.getPosition(view, adapter.getPositionKey()), 0);
            isConsumed = true;
        }
        // True consumes the long press so no click follows; with no listener it returns false and
        // the view's normal handling continues.
        return isConsumed;
    }
}
