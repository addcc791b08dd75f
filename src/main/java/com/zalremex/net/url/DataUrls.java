/*
 * Returns baseUrl-prefixed URLs for the rescue, insurance phone and insurance flow lists, plus
 * backup and recover calls, each in a plain and a phone variant.
 */
package com.zalremex.net.url;

public class DataUrls extends UrlBase{
	
	public static String getRescueDataListUrl() {
		return baseUrl + "data/getRescueDataList";
	}
	
	public static String getInsurancePhoneListUrl() {
		return baseUrl + "data/getInsurancePhoneList";
	}
	
	public static String getAutoInsuranceFlowListUrl() {
		return baseUrl + "data/getAutoInsuranceFlowList";
	}
	
	public static String backupUrl() {
		return baseUrl + "data/backup";
	}
	
	public static String phoneBackupUrl() {
		return baseUrl + "data/phoneBackup";
	}
	
	public static String recoverUrl() {
		return baseUrl + "data/recover";
	}
	
	public static String phoneRecoverUrl() {
		return baseUrl + "data/phoneRecover";
	}
	
	/**
	 * This path lives under new_user rather than data, although the method sits in this class.
	 */
	public static String sendSmsUrl() {
		return baseUrl + "new_user/sendSMS";
	}
	

}
