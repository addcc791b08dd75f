/*
 * Handles the replies to the login screen's requests, switching first on msg.arg2 for the result
 * status and then on msg.what for the request. Failures, and what-106 replies of either status,
 * show result.data as a toast; a failed captcha login also cancels the pending request. A captcha
 * login whose status is OK still counts as failed when LoginResult.result is 0, and then only its
 * message is shown. Otherwise the push token is uploaded and the screen is left.
 */
package com.zalremex.ui.login;

import android.os.Handler;
import android.os.Message;

import com.zalremex.basedata.usercenter.LoginResult;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.main.MainlActivity;

class LoginResultHandler extends Handler {

    final LoginFragment fragment;

    LoginResultHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cast before the switch: result.data holds a String for toast replies and a LoginResult
        // for a successful captcha login.
        BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        switch (msg.arg2) {
            case BaseRequest.RESULT_FAIL_TOAST:
            case BaseRequest.RESULT_FAIL:
                switch (msg.what) {
                    case 106:
                        fragment.activity.showToast((String) result.data);
                        break;
                    case BaseRequest.MSG_CAPTCHA_LOGIN:
                        fragment.activity.showToast((String) result.data);
                        fragment.cancelLogin();
                        break;
                }
                break;
            case BaseRequest.RESULT_OK:
                switch (msg.what) {
                    case 106:
                        fragment.activity.showToast((String) result.data);
                        break;
                    case BaseRequest.MSG_CAPTCHA_LOGIN:
                        LoginResult data = (LoginResult) result.data;
                        if (data.result == 0) {
                            fragment.activity.showToast(data.message);
                            return;
                        }
                        fragment.sendPushToken();
                        // Hosted in LoginActivity, the main screen opens only when
                        // clearTaskOnLogin is set, and otherwise the activity just finishes. In
                        // any other host the fee upload service starts, and then the main screen
                        // always opens.
                        if (fragment.activity instanceof LoginActivity) {
                            if (fragment.clearTaskOnLogin) {
                                MainlActivity.start(fragment.activity);
                            }
                            fragment.activity.finish();
                        } else {
                            UploadCardService.start(fragment.activity, null);

                            MainlActivity.start(fragment.activity);
                            fragment.activity.finish();
                        }
                        break;
                }

                break;
        }
    }
}
