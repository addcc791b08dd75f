/*
 * Error-page retry action that requests the account info again through the fragment's handler.
 */
package com.zalremex.ui.profile;

import com.zalremex.ui.common.PageViewManager;

class LoginRetryCallback implements PageViewManager.RetryListener {
    final ProfileHandler handler;

    LoginRetryCallback(ProfileHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onRetry() {
        // The reply goes to the fragment's handler, so it is processed like the first load.
        handler.fragment.userInfoRequest.fetchAccount(handler.fragment.handler, null);
    }
}
