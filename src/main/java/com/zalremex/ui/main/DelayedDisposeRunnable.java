/*
 * Closes the question page's loading dialog and sets the field to null. It is posted 200 ms after
 * each finished page, and a later showLoadingDialog call then builds a new dialog.
 */
package com.zalremex.ui.main;

class DelayedDisposeRunnable implements Runnable {
    final ExpertQaFragment.QaWebViewClient client;

    DelayedDisposeRunnable(ExpertQaFragment.QaWebViewClient qaWebViewClient) {
        client = qaWebViewClient;
    }

    @Override
    public void run() {
        if (client.fragment.loadingDialog != null) {
            client.fragment.loadingDialog.dismiss();
            // Clearing the field as well as dismissing lets showLoadingDialog's null test decide
            // correctly next time.
            client.fragment.loadingDialog = null;
        }
    }
}
