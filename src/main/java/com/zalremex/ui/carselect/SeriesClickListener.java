/*
 * Click listener for the series page root view; its onClick does nothing.
 */
package com.zalremex.ui.carselect;

import android.view.View;

class SeriesClickListener implements View.OnClickListener {
	final CarSeriesFragment fragment;
	SeriesClickListener(CarSeriesFragment context) {
		fragment = context;
	}
	@Override
	public void onClick(View view) { 
	}
}
