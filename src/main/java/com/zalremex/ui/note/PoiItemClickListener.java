/*
 * Turns a tap on a list row or on the detail panel into the fragment's address result. The two
 * views are told apart by id because their tags differ: rows carry a PoiItem, the panel a
 * PoiDetailResult.
 */
package com.zalremex.ui.note;

import android.view.View;

import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.zalremex.basedata.d.PoiItem;
import com.zalremex.youhao.R;

class PoiItemClickListener implements View.OnClickListener {

	final PoiMapFragment fragment;
	PoiItemClickListener(PoiMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cm20_map)
		{
			PoiItem poiInfo = (PoiItem) v.getTag();
			if (poiInfo != null) {
				fragment.returnAddress(poiInfo.poi.name);
			}
		} 
		else if(v.getId() == R.id.bmapPoiMsg)
		{
			PoiDetailResult poiInfo = (PoiDetailResult) v.getTag();
			fragment.returnAddress(poiInfo.getName());
		}
	}
}
