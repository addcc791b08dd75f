/*
 * Exit button listener for the custom update dialog. It finishes the activity, the only choice
 * besides updating, since key events are blocked on that dialog.
 */
package com.zalremex.ui.main;

import android.app.Activity;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final  UpdateManager mInst;
    final  Activity activity;

    FinishClickListener(UpdateManager poInst,Activity poActivity) {
        this.mInst= poInst;
        this.activity= poActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
