/*
 * Runnable that ends the grid fragment's refresh indicator; showLastPage posts it to the pull
 * view.
 */
package com.zalremex.app.baseGridFragment;

class GridRefreshDoneTask implements Runnable{
    final BaseGridFragment fragment;
    GridRefreshDoneTask(BaseGridFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.stopRefreshing();
    }
};
