package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix, read from the System properties
 * "baidu.location.lat", "baidu.location.lng" and "baidu.location.city". With none of them set it is a
 * "no fix" result: no city, and coordinates of Double.MIN_VALUE.
 */
public class BDLocation {

	private final double latitude, longitude;
	private final String city;

	BDLocation() {
		String lat = System.getProperty("baidu.location.lat");
		String lng = System.getProperty("baidu.location.lng");
		city = System.getProperty("baidu.location.city");
		latitude = lat == null ? Double.MIN_VALUE : Double.parseDouble(lat);
		longitude = lng == null ? Double.MIN_VALUE : Double.parseDouble(lng);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** No compass or motion here, so the heading is always 0. */
	public float getDirection() {
		return 0;
	}

	public String getCity() {
		return city;
	}
}
