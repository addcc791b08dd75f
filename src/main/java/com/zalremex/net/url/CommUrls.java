/*
 * Returns baseUrl-prefixed URLs for push-token registration, which carries a fixed query string,
 * and for version lookup.
 */
package com.zalremex.net.url;

public class CommUrls extends UrlBase{
	
	public static String setPushTokenUrl() {
		return baseUrl + "comm/setPushToken?platform=16&&source=40002";
	}
	
	public static String getVersionUrl() {
		return baseUrl + "comm/getVersion";
	}
}
