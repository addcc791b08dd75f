/*
 * Runnable that ends the list fragment's refresh indicator; showLastPage posts it to the pull
 * list.
 */
package com.zalremex.app.baseListFragment;

class RefreshDoneTask implements Runnable{
    final BaseListFragment fragment;
    RefreshDoneTask(BaseListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.stopRefreshing();
    }
};
