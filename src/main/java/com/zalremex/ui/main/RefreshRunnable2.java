/*
 * A Runnable that refreshAfterSave hands to the loading dialog. It keeps a reference to the
 * fragment.
 */
package com.zalremex.ui.main;

class RefreshRunnable2 implements Runnable{
    final MainPageFragment owner;

    RefreshRunnable2(MainPageFragment fragment){
        owner = fragment;
    }

    @Override
    public void run() {

    }

}
