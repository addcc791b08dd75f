/*
 * Handles the replies to every request made by the profile screen. It first dismisses any loading
 * dialogs and handles a pending logout. It then branches on the result code in arg2 and the
 * request type in what: failures show an error page or a toast, and successes bind data, finish
 * the screen or update the share state. Replies are ignored once the activity is gone.
 */
package com.zalremex.ui.profile;

import android.os.Handler;
import android.os.Message;

import com.zalremex.storage.CodePrefs;
import com.zalremex.basedata.usercenter.AccountInfo;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.ui.login.LoginActivity;
import com.zalremex.youhao.R;

class ProfileHandler extends Handler {
    final ProfileFragment fragment;

    ProfileHandler(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // This check comes first, so no dialog or view is touched after the activity is gone.
        if (fragment.activity.isActivityGone()) {
            return;
        }
        BaseRequest.Result res = (BaseRequest.Result) msg.obj;
        // Each non-null dialog is dismissed on every message, whichever request the message
        // belongs to.
        if (fragment.userInfoTask != null) {
            fragment.userInfoTask.dismiss();
        }
        if (fragment.avatarTask != null) {
            fragment.avatarTask.dismiss();
        }
        // Once logout has started, any reply clears the signer, opens login and finishes this
        // activity, and the switch below still runs.
        if (fragment.logoutTask != null) {
            ParamSigner.getInstance().clear();
            fragment.logoutTask.dismiss();
            LoginActivity.start(fragment.activity, true);
            fragment.activity.finish();
        }

        if (fragment.sendCodeTask != null) {
            fragment.sendCodeTask.dismiss();
        }

        switch (msg.arg2) {
            // request failed
            case BaseRequest.RESULT_FAIL_TOAST:
            // Both failure codes are handled the same way.
            case BaseRequest.RESULT_FAIL:
                switch (msg.what) {
                    case BaseRequest.MSG_GET_USER_INFO:
                        // A failed account load shows the error page with the server's text and a
                        // retry that requests the account again.
                        fragment.pageManager.showError(new LoginRetryCallback(this), (String) res.data);
                        break;
                    case BaseRequest.MSG_SET_USER_INFO:// fail
                        fragment.activity.showToast(R.string.cm12_toast_userInfo_save_fail);
                        break;
                    case BaseRequest.MSG_UPLOAD_AVATAR:
                        fragment.activity.showToast(R.string.cm20_toast_pic_upload_fail);
                        break;
                    default:
                        break;
                }
                break;
            // request succeeded
            case BaseRequest.RESULT_OK:
                switch (msg.what) {
                    case BaseRequest.MSG_ACCOUNT_SETTINGS:
                        // A null result reaches bindUserInfo, which ignores it.
                        AccountInfo userInfo = (AccountInfo) res.data;
                        fragment.bindUserInfo(userInfo);
                        break;
                    case BaseRequest.MSG_SET_USER_INFO:
                        // The result is expected as an Integer: 1 finishes the screen and any
                        // other value shows the save-failed toast.
                        int result = (Integer) res.data; // result == 1 for success
                        if (result == 1) {
                            fragment.activity.finish();
                        } else {
                            fragment.activity.showToast(R.string.cm12_toast_userInfo_save_fail);
                        }
                        break;
                    case BaseRequest.MSG_UPLOAD_AVATAR:
                        int r = (Integer) res.data; // result == 1 for success
                        if (r == 1) {
                            fragment.activity.showToast(R.string.cm20_toast_pic_upload_success);
                        } else {
                            fragment.activity.showToast(R.string.cm20_toast_pic_upload_fail);
                        }
                        break;
                    case BaseRequest.MSG_UPDATE_PROFILE:
                        // Picker and editor updates also arrive here, but only the save button's
                        // update closes the screen.
                        if (fragment.saveOnExit) {
                            fragment.activity.finish();
                        }
                        break;
                    // A successful bind hides the share row and saves the flag, so
                    // onActivityCreated hides the row on later visits too.
                    case BaseRequest.MSG_BIND_INVITE_CODE:
                        int ok = (Integer) res.data; // result == 1 for success
                        if (ok == 1) {
                            fragment.activity.showToast(fragment.getAppContext().getString(R.string.cm12_mine_send_code_success));
                            fragment.hideShareButton();
                            CodePrefs.getInstance().setCodeShown();
                        } else {
                            fragment.activity.showToast(fragment.getAppContext().getString(R.string.cm12_mine_send_code_error));
                        }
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
