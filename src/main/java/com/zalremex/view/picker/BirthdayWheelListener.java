/*
 * Recalculates the day wheel and the selected date through BirthdayPickerPopup.updateDays whenever
 * any attached wheel changes.
 */
package com.zalremex.view.picker;

import com.zalremex.view.wheel.WheelChangeListener;
import com.zalremex.view.wheel.WheelView;

class BirthdayWheelListener implements WheelChangeListener {

	final BirthdayPickerPopup popup;
	
	BirthdayWheelListener(BirthdayPickerPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		popup.updateDays(popup.yearWheel, popup.monthWheel, popup.dayWheel);
	}
}
