/*
 * Runnable handed to the loading dialog during a road toll upload; it holds the fragment that
 * showed the dialog.
 */
package com.zalremex.ui.note.roadtoll;

class AddFeeCancelRunnable implements Runnable{
    final RoadTollAddFragment owner;

    AddFeeCancelRunnable(RoadTollAddFragment roadTollAddFragment) {
        this.owner = roadTollAddFragment;
    }

    @Override
    public void run() {

    }
}
