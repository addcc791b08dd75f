/*
 * Receives the date chosen in the birthday picker and joins it as year-month-day with no zero
 * padding, so 1990, 5, 3 becomes "1990-5-3". It shows the text in the profile's birthday field and
 * sends it as the birthday update. The fields are reached through fragment.fragment, because the
 * stored object is the click listener.
 */
package com.zalremex.ui.profile;

import com.zalremex.net.request.UserProfileRequest;
import com.zalremex.view.picker.BirthdayPickerPopup;

class BirthdayPickListener implements BirthdayPickerPopup.DateSelectListener {

    final UserCenterClickListener fragment;

    BirthdayPickListener(UserCenterClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year);
        sb.append("-");
        sb.append(month);
        sb.append("-");
        sb.append(day);
        fragment.fragment.birthdayView.setText(sb.toString());
        fragment.fragment.userInfoRequest.updateProfile(fragment.fragment.handler, null, UserProfileRequest.birthday, sb.toString());
    }
}
