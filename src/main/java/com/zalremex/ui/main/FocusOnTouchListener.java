/*
 * Makes the question page's WebView take focus on each finger-down. The touch is not consumed, so
 * the WebView still handles scrolling and taps itself.
 */
package com.zalremex.ui.main;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
    final ExpertQaFragment fragment;

    FocusOnTouchListener(ExpertQaFragment expertQaFragment) {
        fragment = expertQaFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the press starts the focus request; moves and releases fall through.
                v.requestFocusFromTouch();
                v.requestFocus();
                break;
        }
        // Returning false leaves the event to the WebView's own handling.
        return false;
    }
}
