/*
 * On any message, dismisses MainPageFragment's shared loading dialog and selects the first car in
 * UserPrefs' saved car info.
 */
package com.zalremex.ui.main;

import android.os.Handler;
import android.os.Message;

import com.zalremex.storage.UserPrefs;

class MainMessageHandler extends Handler {
    final MainPageFragment owner;

    MainMessageHandler(MainPageFragment mainPageFragment) {
        this.owner = mainPageFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        MainPageFragment.loadingDialog.dismiss();
        // get(0) assumes at least one saved car.
        this.owner.selectCarById(UserPrefs.getInstance().getCarInfo().get(0));
    }
}
