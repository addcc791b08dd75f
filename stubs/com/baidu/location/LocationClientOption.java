package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: keeps the settings; the stand-in
 * LocationClient reads every fix from System properties whatever they say.
 */
public class LocationClientOption {

	boolean openGps;
	String coorType, addrType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
