/*
 * A Runnable handed to the loading dialog when a fee save starts; its run body is empty.
 */
package com.zalremex.ui.note.maintenance;

class DialogDismissRunnable implements Runnable {
    final MaintenanceAddFragment fragment;

    DialogDismissRunnable(MaintenanceAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
