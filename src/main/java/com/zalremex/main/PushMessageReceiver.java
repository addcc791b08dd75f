package com.zalremex.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalremex.basedata.BaseInfo;
import com.zalremex.view.TipDialog;

/**
 * Receives PushRouter's "showmessageDialog" while the main screen is up and shows the message in a
 * TipDialog, whose confirm routes its url.
 */
class PushMessageReceiver extends BroadcastReceiver {
    final MainlActivity owner;

    PushMessageReceiver(MainlActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BaseInfo tip = new BaseInfo();
        // TipDialog's confirm routes the url of a tip of version 12 only.
        tip.setVersion(12);
        tip.setTitle(intent.getStringExtra("title"));
        tip.setUrl(intent.getStringExtra("url"));
        new TipDialog(owner, tip).show();
    }
}
