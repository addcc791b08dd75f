/*
 * Handles clicks inside the located-city list's rows, telling the reload button, the located-city
 * text and a city row apart by the clicked view's id.
 */
package com.zalremex.ui.city;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalremex.basedata.weatherData.CityInfo;
import com.zalremex.youhao.R;

class CityClickListener implements OnClickListener {
	final LocatedCityFragment fragment;

	CityClickListener(LocatedCityFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if(v.getId() == R.id.cm20_city_location_reload){
			// State 1 makes the located-city row read as locating again before a new location
			// request starts.
			fragment.locateState = 1;
			fragment.removeItemAt(1);
			fragment.startLocation();
		}else if(v.getId() == R.id.cm20_city_location_city){
			// Only a successful fix (state 3) can be selected; taps while locating or after a
			// failure do nothing.
			if(fragment.locateState == 3){
				fragment.selectCity(fragment.locatedCity);
			}
		}else if(v.getId() == R.id.cm20_city){
			// The tag is the CityInfo that bindView stored on the row.
			CityInfo info = (CityInfo) v.getTag();
			if(info != null){
				// A null or empty children list selects the city directly.
				if(info.children == null || info.children.isEmpty()){
					fragment.selectCity(info.cityName);
				}else{
					fragment.chosenListener.onCitiesChosen(info.children);
				}
			}
		}
	}
}
