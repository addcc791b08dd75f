package com.zalremex.ui.note.otherfee;

/**
 * Given to the loading dialog when saveFee shows it; its run method performs no action.
 */
class ProgressDismissRunnable implements Runnable {

    final OtherFeeAddFragment fragment;

    ProgressDismissRunnable(OtherFeeAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
