/*
 * Runs the Umeng update check and can show a custom update dialog. checkUpdate turns off Umeng's
 * own popup and registers UpdateReturnListener, which decides whether to call showUpdateDialog.
 * That method looks for an already downloaded package and builds a dialog with two buttons: an
 * exit button that finishes the activity and an update button that installs or downloads. Every
 * key event is blocked, so the dialog can only be left through those buttons.
 */
package com.zalremex.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalremex.youhao.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class UpdateManager {
     /**
      * Single shared instance, created on the first call to getInstance.
      */
     static  private  UpdateManager    mInst      = null;
     static  public  final UpdateManager getInstance(){
        if(  mInst == null )
        {
            mInst = new  UpdateManager();
        }
        return mInst;
    }

    public void checkUpdate(Activity poActivity) {
        // Refreshes the online config, which the listener reads for the updata parameter when
        // choosing a dialog.
        MobclickAgent.updateOnlineConfig(poActivity);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // Auto popup is off, so the listener's branch decides which dialog appears.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UpdateReturnListener(this, poActivity));
        UmengUpdateAgent.update(poActivity);
    }


    private View buildUpdateDialog(boolean bFileExists, final Activity poActivity, final File poFile, final UpdateResponse poResponse) {
        LayoutInflater inflater = (LayoutInflater) poActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.umeng_update_dialog, null, false);

        // Hides the check view, and later the wifi indicator, of the Umeng layout used here.
        view.findViewById(R.id.umeng_update_id_check).setVisibility(View.GONE);

        TextView BtnCancel = (TextView) view.findViewById(R.id.umeng_update_id_cancel);
        BtnCancel.setText(R.string.cm10_exit);
        BtnCancel.setOnClickListener(new FinishClickListener(this, poActivity));

        TextView BtnOK = (TextView) view.findViewById(R.id.umeng_update_id_ok);
        BtnOK.setText(R.string.cm10_updata);
        BtnOK.setOnClickListener(new UpdateButtonListener(this, bFileExists, poActivity, poFile, poResponse));

        TextView updateContext = (TextView) view.findViewById(R.id.umeng_update_content);
        updateContext.setText(buildUpdateMessage(poActivity, poResponse, bFileExists));


        view.findViewById(R.id.umeng_update_wifi_indicator).setVisibility(View.GONE);
        return view;
    }

    private String buildUpdateMessage(Context context, UpdateResponse response, boolean isLoadable) {
        StringBuffer message = new StringBuffer();
        message.append(context.getResources().getString(R.string.cm10_new_verson));
        message.append(response.version);
        // Example with version 2.1 and a downloaded file: new-version label, 2.1, a line break,
        // the downloaded note, two more line breaks, then the update log. Without a file, the note
        // is left out.
        message.append("\r\n");

        if (isLoadable) {
            message.append(context.getResources().getString(R.string.cm10_new_verson_download));
        }
        message.append("\r\n").append("\r\n").append(response.updateLog);
        return message.toString();
    }


    public void showUpdateDialog(Activity poActivity, UpdateResponse poResponse) {
        Dialog apdate = new Dialog(poActivity, R.style.Theme_Translucent);
        apdate.setOnKeyListener(new BlockBackKeyListener(this));
        File file = UmengUpdateAgent.downloadedFile(poActivity, poResponse);
        // A null or missing file counts as not downloaded, so the update button will download
        // instead of install.
        boolean bLoaded = (file != null && file.exists());
        View popupView = buildUpdateDialog(bLoaded, poActivity, file, poResponse);
        apdate.setContentView(popupView);
        apdate.show();
    }
}
