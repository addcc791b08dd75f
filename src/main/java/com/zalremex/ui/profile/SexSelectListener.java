/*
 * Handles a choice on the gender wheel: it shows the chosen label and sends its code as a gender
 * update.
 */
package com.zalremex.ui.profile;

import com.zalremex.net.request.UserProfileRequest;
import com.zalremex.view.picker.WheelPopupWindow;

class SexSelectListener implements WheelPopupWindow.WheelItemSelectListener<String> {
    final ProfileFragment fragment;

    SexSelectListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int idx, String item) {
        fragment.sexView.setText(item);
        // The label is turned into a code, so a label that matches neither literal sends "3".
        fragment.userInfoRequest.updateProfile(fragment.handler, null, UserProfileRequest.gender, fragment.sexToCode(item));
    }
}
