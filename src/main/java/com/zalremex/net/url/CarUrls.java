/*
 * Returns baseUrl-prefixed URLs for the car brand and vendor-based series endpoints.
 */
package com.zalremex.net.url;

public class CarUrls extends UrlBase{
	
	public static String getCarBrandUrl(){
		return baseUrl+"car/getCarBrand";
	}
	
	public static String getCarSeriesByVendorIdUrl(){
		return baseUrl+"car/getCarSeriesByVendorId";
	}
}
