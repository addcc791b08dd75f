package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one fix, read from the System properties
 * "baidu.location.lat", "baidu.location.lng" and "baidu.location.city". With none of them set it is a
 * "no fix" result: locType TypeCriteriaException, no city, and coordinates of Double.MIN_VALUE.
 */
public class BDLocation {

	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final double latitude, longitude;
	private final String city;

	BDLocation() {
		String lat = System.getProperty("baidu.location.lat");
		String lng = System.getProperty("baidu.location.lng");
		city = System.getProperty("baidu.location.city");
		latitude = lat == null ? Double.MIN_VALUE : Double.parseDouble(lat);
		longitude = lng == null ? Double.MIN_VALUE : Double.parseDouble(lng);
		locType = lat == null && lng == null && city == null ? TypeCriteriaException : TypeNetWorkLocation;
	}

	public int getLocType() {
		return locType;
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
