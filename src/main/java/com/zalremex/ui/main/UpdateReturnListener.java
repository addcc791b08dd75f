/*
 * Receives the Umeng update check result and acts only when an update exists. It then compares the
 * updata online config value with the app version: a higher config value gets the custom dialog,
 * which cannot be dismissed, and otherwise Umeng's standard dialog is shown.
 */
package com.zalremex.ui.main;

import android.app.Activity;

import com.zalremex.net.auth.ParamSigner;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateReturnListener implements UmengUpdateListener {
    final UpdateManager mInst;
    final Activity activity;

    UpdateReturnListener(UpdateManager poInst,Activity foActivity) {
        this.mInst=poInst;
        this.activity= foActivity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                {
                    String verson = MobclickAgent.getConfigParams(activity, "updata");
                    // -1 marks a missing or non-numeric config value, and then no dialog is shown
                    // at all. Example: config 25 with app version 24 gives the custom dialog,
                    // while config 24 gives Umeng's.
                    int mverson = -1;
                    try {
                        mverson = Integer.parseInt(verson);
                    } catch (Exception e) {

                    }
                    if (mverson != -1) {
                        if (mverson > Integer.parseInt(ParamSigner.getInstance().getAppVersion())) {

                            mInst.showUpdateDialog(activity,updateInfo );
                        } else {
                            UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
