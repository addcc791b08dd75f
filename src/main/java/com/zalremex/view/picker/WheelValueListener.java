/*
 * Copies each new wheel index into WheelPopupWindow.selectedIndex, which confirm reads and show
 * restores the wheel to.
 */
package com.zalremex.view.picker;

import com.zalremex.view.wheel.WheelChangeListener;
import com.zalremex.view.wheel.WheelView;

class WheelValueListener implements WheelChangeListener {

	final WheelPopupWindow popup;


	WheelValueListener(WheelPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		popup.selectedIndex = newValue;
	}

}
