/*
 * Returns baseUrl-prefixed URLs for the home page, user messages, avatar changes and profile
 * updates under master.
 */
package com.zalremex.net.url;

public class MasterUrls extends UrlBase{
	
	public static String getHomePageUrl() {
		return baseUrl + "master/Home_page";
	}
	
	public static String getUserMessageUrl() {
		return baseUrl + "master/User_message";
	}
	
	public static String changeAvatarUrl() {
		return baseUrl + "master/changeAvatar";
	}
	
	public static String updateUserInfoUrl() {
		return baseUrl + "master/updateUserInfo";
	}
	
	/**
	 * The invite path is under comm, not master.
	 */
	public static String inviteUrl() {
		return baseUrl + "comm/invite";
	}
}
