/*
 * Returns baseUrl-prefixed URLs for weather and account data; transferDataUrl points into
 * costCalculation instead of index.
 */
package com.zalremex.net.url;

public class IndexUrls extends UrlBase{
	
	public static String getWeatherUrl() {
		return baseUrl + "index/weather";
	}
	
	public static String getAccountUrl() {
		return baseUrl + "index/account";
	}
	
	public static String transferDataUrl() {
		return baseUrl + "costCalculation/transferData";
	}
}
