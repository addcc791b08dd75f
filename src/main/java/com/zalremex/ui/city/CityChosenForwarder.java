/*
 * Passes a tapped city's children from the located-city list to the picker, which shows them on
 * its second tab.
 */
package com.zalremex.ui.city;

import java.util.ArrayList;

import com.zalremex.basedata.weatherData.CityInfo;

class CityChosenForwarder implements LocatedCityFragment.CityChosenListener {
	final CityPickerFragment fragment;
	
	CityChosenForwarder(CityPickerFragment fragment) {
		this.fragment = fragment;
	}

	public void onCitiesChosen(ArrayList<CityInfo> cities) {
		fragment.showTab(2, cities);
	}
}
