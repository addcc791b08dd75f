/*
 * Connects the brand list to the series list. When a brand is picked, it resets the host flipper's
 * scrollers and passes the brand to the CarSeriesFragment given at construction.
 */
package com.zalremex.ui.carselect;

import com.zalremex.basedata.brand.BrandItem;

class CarPickedListener implements CarBrandFragment.OnBrandSelectedListener {
	final CarSelectHostFragment host;
	final CarSeriesFragment owner;

	CarPickedListener(CarSelectHostFragment host, CarSeriesFragment seriesFragment) {
		this.host = host;
		this.owner = seriesFragment;
	}

	@Override
	public void onBrandSelected(BrandItem brandItem) {
		host.flipper.initScrollers();
		owner.setBrand(brandItem);
	}
}
