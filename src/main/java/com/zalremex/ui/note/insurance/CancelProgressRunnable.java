/*
 * Given to the loading dialog as its cancel action; its run body is empty, so it does nothing when
 * invoked.
 */
package com.zalremex.ui.note.insurance;

class CancelProgressRunnable implements Runnable {
    final AddInsuranceFeeFragment owner;

    CancelProgressRunnable(AddInsuranceFeeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
    }
}
