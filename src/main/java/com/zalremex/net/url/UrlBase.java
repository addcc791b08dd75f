/*
 * Shared base for the URL classes: supplies the baseUrl prefix and HTTP-style status code
 * constants.
 */
package com.zalremex.net.url;

import com.zalremex.net.core.NetConfig;

public class UrlBase {
	/**
	 * Evaluated once when UrlBase is initialised, so a later change in what NetConfig.baseUrl()
	 * returns is not seen here.
	 */
	protected final static String  baseUrl =  NetConfig.baseUrl() ;
	
	// 通用的request_manager
	public final String requestManagerClass = "com.fasthand.netRequstManager.RequstManagerWraper";
	
	  	public static final int  HTTP_OK = 200;
	  	public static final int  HTTP_NOT_FOUND = 404 ;
		public static final int  HTTP_BAD_REQUEST = 400 ;
		public static final int  HTTP_SERVER_ERROR = 500 ;
		
		public static final int  STATUS_CODE_510 =  510 ;
	  	public static final int  STATUS_CODE_511 =  511 ;
	  	public static final int  STATUS_CODE_512 =  512 ;
	  
	  	public static final int  STATUS_CODE_600 =  600 ;
	  	public static final int  STATUS_CODE_601 =  601 ;
}
