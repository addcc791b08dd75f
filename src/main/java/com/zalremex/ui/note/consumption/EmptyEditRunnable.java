/*
 * Runnable that holds a FeeAddFragment but does nothing when run.
 */
package com.zalremex.ui.note.consumption;

class EmptyEditRunnable implements Runnable {
    final FeeAddFragment editor;

    EmptyEditRunnable(FeeAddFragment fragment) {
        editor = fragment;
    }

    @Override
    public void run() {
    }
}
