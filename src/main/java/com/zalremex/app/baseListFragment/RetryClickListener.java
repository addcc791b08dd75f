/*
 * Retry handler for the error view: a tap calls the fragment's loadData, and showError attaches a
 * new one each time.
 */
package com.zalremex.app.baseListFragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
   final FmBaseListFragment fragment;
    RetryClickListener(FmBaseListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
