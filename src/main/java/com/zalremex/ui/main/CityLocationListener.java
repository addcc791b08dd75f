/*
 * Handles location fixes. A non-empty city that does not contain the owner's cityName is saved to
 * UserPrefs, and its weather is requested.
 */
package com.zalremex.ui.main;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalremex.storage.UserPrefs;

class CityLocationListener implements BDLocationListener {
    final HomeFragment owner;

    CityLocationListener(HomeFragment homeFragment) {
        owner = homeFragment;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            String city = location.getCity();
            if (!TextUtils.isEmpty(city) && !city.contains(this.owner.cityName)) {
                UserPrefs.getInstance().setCity(city);
                this.owner.requestWeather(city);
            }
            // The client stops after the first non-null fix, whether or not the city changed. A
            // null location leaves it running.
            this.owner.locationClient.stop();
        }
    }
}
