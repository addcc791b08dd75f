/*
 * Handles both wheel-popup buttons. Every click dismisses the popup, and only the confirm view,
 * with a listener set, reports selectedIndex and its item, taken from itemArray when non-null,
 * otherwise from items.
 */
package com.zalremex.view.picker;

import android.view.View;

class WheelButtonListener implements View.OnClickListener {
	
	final WheelPopupWindow popup;
	final View confirmView;

	WheelButtonListener(WheelPopupWindow popup, View view) {
		confirmView = view;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		this.popup.dismiss();
		if (v == this.confirmView && popup.listener != null) {
			Object item = popup.itemArray == null ? popup.items.get(popup.selectedIndex): popup.itemArray[popup.selectedIndex];
			popup.listener.onItemSelected(popup.selectedIndex, item);
		}
	}
}
