/*
 * A Runnable that does nothing, handed to the loading dialog by DeleteConfirmListener; its owner
 * field is not read here.
 */
package com.zalremex.ui.note;

class EmptyRunnable implements Runnable {

    final DeleteConfirmListener owner;

    EmptyRunnable(DeleteConfirmListener deleteConfirmListener) {
        this.owner = deleteConfirmListener;
    }

    @Override
    public void run() {

    }
}
