package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: keeps the status, my-location data and markers in memory;
 * there is one map type and no location layer to draw. Markers are views on the MapView, placed around the centre by a Mercator projection of 256
 * pixels per world at zoom 0. Callbacks are posted to the main looper: onMapLoaded once its callback is
 * set, and the three status callbacks (all with the new status) after each animateMapStatus.
 */
public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final Handler handler = new Handler(Looper.getMainLooper());
	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private MyLocationData locationData;
	private MapStatus status;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapType(int mapType) {
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		final MapStatus next = update.status;
		handler.post(new Runnable() {
			@Override
			public void run() {
				status = next;
				for (Marker marker : markers) {
					place(marker);
				}
				if (statusListener != null) {
					statusListener.onMapStatusChangeStart(next);
					statusListener.onMapStatusChange(next);
					statusListener.onMapStatusChangeFinish(next);
				}
			}
		});
	}

	/** The last status set, or, before the first animateMapStatus, latitude and longitude 0 at zoom 12. */
	public MapStatus getMapStatus() {
		return status != null ? status : new MapStatus(new LatLng(0, 0), 12);
	}

	/** Removes all markers. */
	public void clear() {
		for (Marker marker : markers) {
			mapView.removeView(marker.view);
		}
		markers.clear();
	}

	public Marker addOverlay(MarkerOptions options) {
		final Marker marker = new Marker(new ImageView(mapView.getContext()), options);
		marker.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		mapView.addView(marker.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		markers.add(marker);
		place(marker);
		return marker;
	}

	private void place(Marker marker) {
		if (status == null || status.target == null || marker.position == null) {
			return;
		}
		double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		marker.view.setTranslationX((float) ((marker.position.longitude - status.target.longitude) * pixelsPerDegree));
		marker.view.setTranslationY((float) ((mercator(status.target.latitude) - mercator(marker.position.latitude))
				* pixelsPerDegree));
	}

	private static double mercator(double latitude) {
		return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
	}
}
