/*
 * Turns a tap on a model row into the activity's result. It reads the series at groupPosition and
 * the model at childPosition from the owner's seriesData. It copies the brand, series and model
 * fields into a CarBean, returns that as the "CarBean" extra with RESULT_OK, and finishes the
 * activity.
 */
package com.zalremex.ui.carselect;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.basedata.series.ModelItem;
import com.zalremex.basedata.series.SeriesItem;

class ChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final CarSeriesFragment owner;

	ChildClickListener(CarSeriesFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// Both positions index the lists directly, so the lists must be in the same order as the
		// adapter's groups and children.
		SeriesItem seriesItem = owner.seriesData.items.get(groupPosition);
		ModelItem modelItem = seriesItem.models.items.get(childPosition);
		CarBean bean = new CarBean();
		// Brand fields come from the owner's current selection. selectedBrandItem must therefore
		// be set before a model row can be tapped.
		bean.brandId = owner.selectedBrand;
		bean.brandName = owner.selectedBrandItem.brandName;
		bean.brandPic = owner.selectedBrandItem.picUrl;
		bean.seriesId = seriesItem.seriesId;
		bean.seriesName = seriesItem.seriesName;
		bean.seriesPic = seriesItem.logo;
		bean.carTypeId = modelItem.modelId;
		bean.carTypeName = modelItem.modelName;
		bean.tankage = modelItem.fuelTankVolume;
		
		Intent intent = new Intent();
		intent.putExtra("CarBean", bean);
		owner.activity.setResult(Activity.RESULT_OK, intent);
		owner.activity.finish();
		owner.activity.finish();
		// Returning true marks the click as handled.
		return true;
	}
}
