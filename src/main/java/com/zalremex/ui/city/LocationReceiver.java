/*
 * Records the city from a Baidu location fix in the located-city fragment and stops further
 * updates.
 */
package com.zalremex.ui.city;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener {
	final LocatedCityFragment fragment;

	LocationReceiver(LocatedCityFragment fragment) {
		this.fragment = fragment;
	}

	public void onReceiveLocation(BDLocation bdLoc) {
		if(bdLoc != null){
			fragment.locatedCity = bdLoc.getCity();
			// A fix without a city name counts as a failure (state 2).
			if(!TextUtils.isEmpty(fragment.locatedCity)){
				fragment.locateState = 3;
			}else{
				fragment.locateState = 2;
			}
			fragment.removeItemAt(1);
			fragment.locationClient.stop();
		}
	}
}
