/*
 * Handles the title bar's save button for the description. A changed text is sent and the screen
 * closes when the update succeeds; unchanged text closes the screen at once.
 */
package com.zalremex.ui.profile;

import android.text.TextUtils;
import android.view.View;

import com.zalremex.net.request.UserProfileRequest;

class SaveClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    SaveClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.infoEdit != null) {
            String t = fragment.infoEdit.getText().toString().trim();
            // userInfo must already be bound, because brief is read from it. Both values are
            // compared as trimmed text, so changing "hi" to " hi " counts as unchanged.
            if (!TextUtils.equals(fragment.userInfo.brief, t)) {
                // This flag tells ProfileHandler to finish once MSG_UPDATE_PROFILE succeeds.
                fragment.saveOnExit = true;
                fragment.userInfoRequest.updateProfile(fragment.handler, null, UserProfileRequest.description, t);
            } else {
                fragment.activity.finish();
            }
        }
    }
}
