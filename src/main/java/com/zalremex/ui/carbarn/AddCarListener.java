/*
 * Footer click handler that flags the car list to reload on the next resume, then starts the car
 * info screen with no car and REQUEST_ADD_CAR.
 */
package com.zalremex.ui.carbarn;

import android.view.View;

import com.zalremex.ui.common.CommActivity;

class AddCarListener implements View.OnClickListener {
    final CarBarnFragment carBarn;

    AddCarListener(CarBarnFragment f) {
        carBarn = f;
    }

    @Override
    public void onClick(View view) {
        carBarn.needRefresh = true;
        CommActivity.startMyCarBarnInfo(carBarn.activity, null, true, CarBarnFragment.REQUEST_ADD_CAR);
    }
}
