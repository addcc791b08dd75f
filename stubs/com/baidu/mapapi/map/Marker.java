package com.baidu.mapapi.map;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker: an ImageView on the MapView showing the icon, with the title
 * as its content description; clicking it is a marker click.
 */
public class Marker {

	final LatLng position;
	final ImageView view;
	private final Bundle extraInfo;

	Marker(ImageView view, MarkerOptions options) {
		this.view = view;
		position = options.position;
		extraInfo = options.extraInfo;
		view.setContentDescription(options.title);
		setIcon(options.icon);
	}

	public void setIcon(BitmapDescriptor icon) {
		view.setImageResource(icon.resId);
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
