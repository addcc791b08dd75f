/*
 * Dismisses the fragment's loading dialog, if any; WebClient posts it 50 ms after each finished
 * page.
 */
package com.zalremex.ui.common;

class ReloadRunnable implements Runnable {
    final H5Fragment.WebClient parent;

    ReloadRunnable(H5Fragment.WebClient parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.fragment.loader != null) parent.fragment.loader.dismiss();
    }
}
