/*
 * On dismissal, notifies the car menu's callback and restores full window opacity, but only when a
 * callback has been set.
 */
package com.zalremex.view.picker;

import android.widget.PopupWindow;

class CarMenuDismissListener implements PopupWindow.OnDismissListener {

	final CarMenuPopWindow menu;

	CarMenuDismissListener(CarMenuPopWindow menu) {
		this.menu = menu;
	}

	@Override
	public void onDismiss() {
		if (menu.callback != null) {
			menu.callback.onDismissed();
			menu.setBackgroundAlpha(1f);
		}
	}

}
