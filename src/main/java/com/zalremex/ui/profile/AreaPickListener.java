/*
 * Handles the area picker's results for the profile screen. A province choice only updates its
 * label. A city choice updates its label and also sends the city to the server, with the result
 * going to the fragment's handler.
 */
package com.zalremex.ui.profile;

import com.zalremex.net.request.UserProfileRequest;
import com.zalremex.view.picker.CityPickerPopWindow;

class AreaPickListener implements CityPickerPopWindow.CityPickerCallback {
    final ProfileFragment fragment;

    AreaPickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A cleared selection is ignored, so the labels keep their last values.
     */
    @Override
    public void onSelectionCleared(String parent, String value) {
    }

    @Override
    public void onProvinceSelected(String province, String value) {
        // The province is only shown here and is never sent in its own update.
        fragment.provinceView.setText(value);
    }

    @Override
    public void onCitySelected(String city, String value) {
        fragment.cityView.setText(value);
        fragment.userInfoRequest.updateProfile(fragment.handler, null, UserProfileRequest.city, value);
    }
}
