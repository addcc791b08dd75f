/*
 * A do-nothing task that LoadingProvider hands out as the dialog's timeout action.
 */
package com.zalremex.ui.main;

class EmptyRunnable implements Runnable {
    final LoadingProvider provider;

    EmptyRunnable(LoadingProvider loadingProvider) {
        provider = loadingProvider;

    }

    @Override
    public void run() {

    }
}
