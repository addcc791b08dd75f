/*
 * Registers with the host activity as a delegate that hands each back press to the city picker,
 * which decides whether it is consumed.
 */
package com.zalremex.ui.city;

import com.zalremex.app.baseActivity.ActivityContext;

class BackHandler extends ActivityContext.ActivityDelegateBase {
	final CityPickerFragment cityFragment;

	BackHandler(CityPickerFragment cityFragment, ActivityContext activity) {
		super(activity);
		this.cityFragment = cityFragment;
	}
	
	@Override
	public boolean onBackPressed() {
		return cityFragment.handleBack();
	}

	@Override
	public void onActivityDestroy() {
		
	}
}
