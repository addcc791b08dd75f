/*
 * A Runnable whose run does nothing, given to the loading dialog in saveFee.
 */
package com.zalremex.ui.note.parking;

class NoOpRunnable implements Runnable {

    final ParkingFeeAddFragment owner;

    NoOpRunnable(ParkingFeeAddFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
