/*
 * Sends the entered invite code through the profile request, with the result posted to the
 * fragment's handler.
 */
package com.zalremex.ui.profile;

class SendCodeRunnable implements Runnable {
    final ProfileFragment fragment;
    final String code;

    SendCodeRunnable(ProfileFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        fragment.userInfoRequest.bindInviteCode(fragment.handler, null, code);
    }
}
