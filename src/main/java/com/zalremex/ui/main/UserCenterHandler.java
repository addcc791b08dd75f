/*
 * Handles profile request results for UserCenterFragment on the handler's thread. Nothing happens
 * once the activity is gone. Otherwise the loading dialog is dismissed for every result, arg2
 * gives the outcome and what gives the request type, and only MSG_PROFILE_HOME is acted on.
 */
package com.zalremex.ui.main;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.usercenter.UserProfile;
import com.zalremex.net.request.BaseRequest;

class UserCenterHandler extends Handler{
    final UserCenterFragment owner;

    UserCenterHandler(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!owner.activity.isActivityGone()) {
            BaseRequest.Result result = (BaseRequest.Result) msg.obj;
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
            switch (msg.arg2) {
                // request failed
                case BaseRequest.RESULT_FAIL_TOAST:
                // Both failure codes get the same error page. result.data is its message text, and
                // RefreshCallback reissues the request on retry.
                case BaseRequest.RESULT_FAIL:
                    switch (msg.what) {
                        case BaseRequest.MSG_PROFILE_HOME:
                            owner.pageHelper.showError(new RefreshCallback(this), (String) result.data);
                            break;
                        default:
                            break;
                    }
                    break;
                // request succeeded
                case BaseRequest.RESULT_OK:
                    switch (msg.what) {
                        case BaseRequest.MSG_PROFILE_HOME:
                            // On success result.data holds the UserProfile; showUserInfo ignores
                            // null.
                            UserProfile userInfo = (UserProfile) result.data;
                            owner.showUserInfo(userInfo);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
