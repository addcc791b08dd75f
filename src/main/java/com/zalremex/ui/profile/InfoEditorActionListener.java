/*
 * Saves the trimmed self-description when the keyboard's Done action fires. It hides the keyboard
 * first, and if the text is empty it refocuses the field instead of sending anything.
 */
package com.zalremex.ui.profile;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalremex.util2.ActivityUtil;
import com.zalremex.net.request.UserProfileRequest;

class InfoEditorActionListener implements TextView.OnEditorActionListener {
    final ProfileFragment fragment;

    InfoEditorActionListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions fall straight through to return false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String t = fragment.infoEdit.getText().toString().trim();
            ActivityUtil.hideKeyboard(fragment.activity);
            if (TextUtils.isEmpty(t)) {
                // If the trimmed text is empty, no request is made and the field takes focus again
                // so the user can keep typing.
                ActivityUtil.focusEdit(fragment.infoEdit);
            } else {
                fragment.userInfoRequest.updateProfile(fragment.handler, null, UserProfileRequest.description, t);
            }
        }

        // Returning false marks the event as not consumed, so the default editor handling still
        // runs.
        return false;
    }
}
