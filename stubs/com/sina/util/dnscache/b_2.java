/*
 * Stand-in for the HTTPDNS client of com.sina.util.dnscache (DNSCache, short name b_2): a() is the
 * singleton, a(url) gives the addresses for a URL's host. Here the address comes from the app's
 * server setting (system property zalremex.api.base, see com.zalremex.net.core.NetConfig) instead
 * of an HTTPDNS lookup.
 */
package com.sina.util.dnscache;

import com.zalremex.net.core.NetConfig;

public class b_2 {
	private static final b_2 instance = new b_2();

	public static b_2 a() {
		return instance;
	}

	/** the URL with scheme, host and port taken from the server setting; null for a URL without a host */
	public g_2[] a(String url) {
		int host = url == null ? -1 : url.indexOf("://");
		if (host < 0) {
			return null;
		}
		int path = url.indexOf('/', host + 3);
		g_2 info = new g_2();
		info.b = NetConfig.baseUrl() + (path < 0 ? "" : url.substring(path + 1));
		return new g_2[] { info };
	}
}
