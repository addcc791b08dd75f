/*
 * Requests the account info, with the reply going to the fragment's handler; it runs under the
 * first load's loading dialog.
 */
package com.zalremex.ui.profile;

class RefreshRunnable implements Runnable {

    final ProfileFragment fragment;

    RefreshRunnable(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.userInfoRequest.fetchAccount(fragment.handler, null);
    }
}
