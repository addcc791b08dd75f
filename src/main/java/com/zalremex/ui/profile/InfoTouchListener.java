package com.zalremex.ui.profile;

import android.view.MotionEvent;
import android.view.View;

/**
 * A press on the brief field gives it focus; returning false lets the EditText handle the touch.
 */
class InfoTouchListener implements View.OnTouchListener {
    final ProfileFragment fragment;

    InfoTouchListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.requestFocus();
        }
        return false;
    }
}
