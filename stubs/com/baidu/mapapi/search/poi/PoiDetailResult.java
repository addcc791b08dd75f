package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's PoiDetailResult: the details of one place looked up by uid.
 */
public class PoiDetailResult extends SearchResult {

	private final PoiSearch.Place place;

	PoiDetailResult(PoiSearch.Place place) {
		this.place = place;
		error = place == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public String getName() {
		return place.info.name;
	}

	public String getAddress() {
		return place.info.address;
	}

	public LatLng getLocation() {
		return place.info.location;
	}

	public double getOverallRating() {
		return place.rating;
	}

	public String getDetailUrl() {
		return place.detailUrl;
	}
}
