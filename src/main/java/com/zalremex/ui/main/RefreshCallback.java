/*
 * Retry action for the profile error page. It reissues the profile request, so the result reaches
 * the same UserCenterHandler that reported the failure.
 */
package com.zalremex.ui.main;

import com.zalremex.ui.common.PageViewManager;

class RefreshCallback implements PageViewManager.RetryListener {
    final UserCenterHandler handlerOwner;

    RefreshCallback(UserCenterHandler handlerOwner) {
        this.handlerOwner = handlerOwner;
    }

    @Override
    public void onRetry() {
        handlerOwner.owner.netRequest.fetchProfile(handlerOwner.owner.handler, null);
    }
}
