/*
 * Gives the touched view focus on each press-down; returning false lets the WebView still handle
 * the touch itself.
 */
package com.zalremex.ui.common;

import android.view.MotionEvent;
import android.view.View;

class TouchFocusListener implements View.OnTouchListener {
	final H5Fragment fragment;

	TouchFocusListener(H5Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.requestFocusFromTouch();
				v.requestFocus();
				break;
		}
		return false;
	}
}
