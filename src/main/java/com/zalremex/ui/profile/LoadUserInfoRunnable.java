/*
 * Asks the server for the account settings, with the reply going to the fragment's handler.
 * logout() is the one that runs this.
 */
package com.zalremex.ui.profile;

class LoadUserInfoRunnable implements Runnable {
    final ProfileFragment fragment;

    LoadUserInfoRunnable(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadUserInfoRequest.fetchSettings(fragment.handler, null);
    }
}
