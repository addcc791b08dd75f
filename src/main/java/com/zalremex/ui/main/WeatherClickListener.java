/*
 * Starts the city fragment through CommActivity, using the owning WeatherFragment's activity, when
 * the weather area is tapped.
 */
package com.zalremex.ui.main;

import android.view.View;

import com.zalremex.ui.common.CommActivity;

class WeatherClickListener implements View.OnClickListener {
    final WeatherFragment owner;

    WeatherClickListener(WeatherFragment weatherFragment) {
        owner = weatherFragment;
    }

    @Override
    public void onClick(View view) {
        CommActivity.startCityFragment(this.owner.activity);
    }
}
