/*
 * Ends the splash for WelcomeActivity. Messages 1, 2 and 3 all do the same thing: while cm20_guide
 * is not 1 they add GuideFragment over the content area, and otherwise they start the main
 * activity and finish the welcome screen.
 */
package com.zalremex.ui.welcome;

import android.support.v4.app.FragmentTransaction;
import android.os.Handler;
import android.os.Message;

import com.zalremex.storage.CodePrefs;
import com.zalremex.main.MainlActivity;

/**
 * 消息机制
 *
 */
class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the isActivityGone() check passes are dropped.
        if(activity.isActivityGone()){
            return;
        }

        switch (msg.what) {
            case 1:
            case 2:
            case 3:
                // GuideEnterClickListener sets this flag to 1, so the guide keeps appearing until
                // its last page has been tapped once.
                if (CodePrefs.getInstance().getInt("cm20_guide") != 1){
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.add(android.R.id.content, GuideFragment.newInstance());
                    transaction.commit();
                }
                else{
                    MainlActivity.start(activity);
                    activity.finish();
                }
                break;
        }
    }
}
