/*
 * Starts a profile fetch for UserCenterFragment, with the result delivered to the fragment's
 * handler.
 */
package com.zalremex.ui.main;

class RefreshRunnable implements Runnable {
     final UserCenterFragment owner;

    RefreshRunnable(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.netRequest.fetchProfile(owner.handler, null);
    }
}
