/*
 * A page-complete listener for the question page's refresh layout that takes no action.
 */
package com.zalremex.ui.main;

import com.zalremex.view.pullrefresh.PullToRefreshWebView;

class PageCompleteAdapter implements PullToRefreshWebView.OnPageCompleteListener {
    final ExpertQaFragment fragment;

    PageCompleteAdapter(ExpertQaFragment expertQaFragment) {
        fragment = expertQaFragment;
    }

    @Override
    public void onPageComplete() {

    }
}
