/*
 * The fragment registers this receiver for "showSaveLoading" in onCreate. Each broadcast calls
 * refreshAfterSave, which starts the delayed message and the loading dialog.
 */
package com.zalremex.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SaveLoadingReceiver extends BroadcastReceiver {
    final MainPageFragment owner;

    SaveLoadingReceiver(MainPageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshAfterSave();
    }
}
