/*
 * Runnable passed to the loading dialog's show call while a server delete is pending; running it
 * performs no action.
 */
package com.zalremex.ui.note;

class LoadingCancelTask implements Runnable {
    final DeleteConfirmListener2 listener;

    LoadingCancelTask(DeleteConfirmListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

    }
}
