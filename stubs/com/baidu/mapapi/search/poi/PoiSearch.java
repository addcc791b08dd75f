/*
 * Unlike the real PoiSearch, which sends each query to Baidu's search service, this stub filters
 * and sorts the matches during the call itself and only posts the finished answer. The first
 * search of the process loads pois.json once and keeps it for later searches. A missing or
 * unreadable file makes that first search throw IllegalStateException. With no listener set,
 * nothing is posted and the search returns false.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's PoiSearch. Answers from the places in pois.json (read from the
 * class path beside this class) instead of the search server, posting each answer to the main looper.
 * A nearby search keeps the places whose name or tags contain the keyword (an empty one matches all)
 * within the radius of the centre, nearest first.
 */
public class PoiSearch {

	static class Place {
		final PoiInfo info = new PoiInfo();
		String tags;
		double rating;
		String detailUrl;
	}

	private static List<Place> places;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		final LatLng centre = option.location;
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (Place place : places()) {
			boolean matches = option.keyword == null || place.info.name.contains(option.keyword)
					|| place.tags.contains(option.keyword);
			if (matches && DistanceUtil.getDistance(centre, place.info.location) <= option.radius) {
				found.add(place.info);
			}
		}
		Collections.sort(found, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(DistanceUtil.getDistance(centre, a.location),
						DistanceUtil.getDistance(centre, b.location));
			}
		});
		final PoiResult result = new PoiResult(found.isEmpty() ? null : found);
		return post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(result);
			}
		});
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		Place found = null;
		for (Place place : places()) {
			if (place.info.uid.equals(option.uid)) {
				found = place;
			}
		}
		final PoiDetailResult result = new PoiDetailResult(found);
		return post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiDetailResult(result);
			}
		});
	}

	/** Drops answers still queued and the listener. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}

	private boolean post(Runnable answer) {
		return listener != null && handler.post(answer);
	}

	private static synchronized List<Place> places() {
		if (places == null) {
			try {
				InputStream in = PoiSearch.class.getResourceAsStream("pois.json");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0; ) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				JSONArray array = new JSONArray(bytes.toString("UTF-8"));
				List<Place> list = new ArrayList<Place>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					Place place = new Place();
					place.info.uid = o.getString("uid");
					place.info.name = o.getString("name");
					place.info.address = o.getString("address");
					place.info.phoneNum = o.getString("phone");
					place.info.location = new LatLng(o.getDouble("lat"), o.getDouble("lng"));
					place.tags = o.getString("tags");
					place.rating = o.getDouble("rating");
					place.detailUrl = o.getString("detailUrl");
					list.add(place);
				}
				places = list;
			} catch (Exception e) {
				throw new IllegalStateException("cannot read pois.json", e);
			}
		}
		return places;
	}
}
