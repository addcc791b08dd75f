package com.zalremex.net.core;

/**
 * 网络设置: 服务器地址取自系统属性zalremex.api.base (以/结尾), 两个接口地址(UrlBase, ApiClient)都读这里.
 */
public class NetConfig {
	public static String baseUrl() {
		return System.getProperty("zalremex.api.base", "http://127.0.0.1:18080/");
	}
}
