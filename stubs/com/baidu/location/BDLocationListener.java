package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener: receives each fix a LocationClient delivers.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
