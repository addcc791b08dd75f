/*
 * Runnable handed to the loading dialog during a server delete; run does nothing.
 */
package com.zalremex.ui.note.feelist;

class DeleteCancelRunnable implements Runnable {
    final DeleteMenuListener owner;

    DeleteCancelRunnable(DeleteMenuListener l) {
        owner = l;
    }

    @Override
    public void run() {

    }
}
