/*
 * Returns URLs for login, logout, user info and car management endpoints.
 */
package com.zalremex.net.url;

public class UserUrls extends UrlBase{
	
	public static String loginUrl(){
		return baseUrl+"new_user/login";
	}
	
	public static String logoutUrl(){
		return baseUrl+"new_user/logout";
	}
	
	public static String getUserInfoUrl(){
		return baseUrl+"user/getUserInfo";
	}
	
	public static String setUserInfoUrl(){
		return baseUrl+"user/setUserInfo";
	}
	
	public static String synCarUrl(){
		return baseUrl+"user/synCar";
	}
	
	public static String addCarUrl(){
		return baseUrl+"user/addCar";
	}
	
	/**
	 * Unlike the other methods here, delCarUrl and updateCarInfoUrl return a bare newCar path
	 * without baseUrl.
	 */
	public static String delCarUrl(){
		return "newCar/delCar";
	}
	
	public static String getMyCarUrl(){
		return baseUrl + "user/getMyCar";
	}
	
	public static String updateCarInfoUrl(){
		return "newCar/updateCarInfo";
	}
}
