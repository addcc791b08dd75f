/*
 * Update button of the custom update dialog. It installs the already downloaded package when
 * UpdateManager found one, and otherwise starts downloading the release described by the update
 * response.
 */
package com.zalremex.ui.main;

import android.app.Activity;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

class UpdateButtonListener implements View.OnClickListener {
     final UpdateManager mInst;
     final boolean mbFileExists;
     final Activity activity;
     final File file;
     final UpdateResponse response;


    UpdateButtonListener(UpdateManager poInst,
                         boolean  pbFileExists,
                         final  Activity poActivity,
                         final  File poFile,
                         final UpdateResponse poResponse) {

        this.mInst   = poInst;
        this.mbFileExists = pbFileExists;
        this.activity     = poActivity;
        this.file         = poFile;
        this.response     = poResponse;

    }

    @Override
    public void onClick(View v) {
        // This flag is decided once, when the dialog is built. The file is not checked again at
        // click time, so a file removed in between still takes the install path.
        if (mbFileExists) {
            UmengUpdateAgent.startInstall(activity, file);
        }
        else
        {
            UmengUpdateAgent.startDownload(activity, response);
        }
    }
}
