/*
 * Runnable passed with the loading text when submitFee shows the progress dialog; it holds the
 * submitting fragment.
 */
package com.zalremex.ui.note.fee;

class FeeAddRunnable implements Runnable {
    final AddThreatenedFeeFragment fragment;

    FeeAddRunnable(AddThreatenedFeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
