/*
 * Opens a dynamic More menu entry's web page, with an empty title and the entry's share text, when
 * tapped. An entry with an empty url does nothing, and share must be non-null since it is trimmed.
 */
package com.zalremex.ui.main;

import android.text.TextUtils;
import android.view.View;

import com.zalremex.basedata.config.LinkItem;
import com.zalremex.ui.common.CommActivity;

class MoreItemClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    final LinkItem menuItem;

    MoreItemClickListener(MoreFragment poFrag, LinkItem menuItem) {
        this.fragment = poFrag;
        this.menuItem=menuItem;
    }

    @Override
    public void onClick(View v) {
        if(!TextUtils.isEmpty(menuItem.url)){
           CommActivity.startH5(fragment.activity,menuItem.url,"",menuItem.share.trim());
        }
    }
}
