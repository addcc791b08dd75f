/*
 * Builds endpoint URLs for car fee, fuel, maintenance, insurance, upkeep and other-fee records by
 * concatenating a path onto the inherited baseUrl, with no separator added.
 */
package com.zalremex.net.url;

public class CarFeeUrls extends UrlBase{
	
	/**
	 * baseUrl is fixed when UrlBase loads, so each getter returns an equal string on every call.
	 */
	public static String getFuelConsumptionUrl(){
		return baseUrl+"carFee/getFuelConsumption";
	}
	
	public static String getIdFeeUrl(){
		return baseUrl+"carFee/getIdFee";
	}
	
	public static String getTotalFeeUrl(){
		return baseUrl+"carFee/getTotalFee";
	}
	
	public static String getStatisticsInfoUrl(){
		return baseUrl+"carFee/getStatisticsInfo";
	}
	
	public static String getCarFeeListUrl(){
		return baseUrl + "carFee/getCarFeeList";
	}
	
	/**
	 * Not every path sits under carFee: the insurance, maintenance and fuel lists come from
	 * carInsurance, carMaintenance and fuelConsumption.
	 */
	public static String getInsuranceListUrl(){
		return baseUrl + "carInsurance/getInsuranceList";
	}
	
	public static String getMaintenancesUrl(){
		return baseUrl + "carMaintenance/getMaintenances";
	}
	
	public static String getOilListUrl(){
		return baseUrl + "fuelConsumption/getOilList";
	}
	
	/**
	 * The add and edit methods pair up by path prefix, for example fuelConsumption/addConsumption
	 * and fuelConsumption/editConsumption, and differ only in the last segment.
	 */
	public static String addConsumptionUrl(){
		return baseUrl + "fuelConsumption/addConsumption";
	}
	
	public static String addMaintenanceUrl(){
		return baseUrl + "carMaintenance/addMaintenance";
	}
	
	public static String addInsuranceDataUrl(){
		return baseUrl + "autoInsuranceData/addInsuranceData";
	}
	
	public static String addUpkeepUrl(){
		return baseUrl + "upkeep/addUpkeep";
	}
	
	public static String addOtherFeeUrl(){
		return baseUrl + "otherFee/addOtherFee";
	}
	
	/**
	 * Returns a bare relative path without baseUrl, unlike most methods here; the same holds for
	 * checkUnsyncDataUrl, getAllExpensesUrl and newSetExpensesBatchUrl.
	 */
	public static String backupDeleteUrl(){
		return "backup/delete";
	}

	public static String editConsumptionUrl(){
		return  baseUrl + "fuelConsumption/editConsumption";
	}
	
	public static String editMaintenanceUrl(){
		return  baseUrl + "carMaintenance/editMaintenance";
	}
	
	public static String editInsuranceDataUrl(){
		return  baseUrl + "autoInsuranceData/editInsuranceData";
	}
	
	public static String editUpkeepUrl(){
		return  baseUrl + "upkeep/editUpkeep";
	}
	
	public static String editOtherFeeUrl(){
		return  baseUrl + "otherFee/editOtherFee";
	}
	
	public static String getCarFeeMileageUrl(){
		return  baseUrl + "carFee/getCarFeeMileage";
	}
	
	public static String batchSyncUrl(){
		return baseUrl + "batch/sync";
	}
	
	public static String checkUnsyncDataUrl(){
		return "backup/check_unsync_data";
	}
	
	public static String getAllExpensesUrl(){
		return "backup/getAllExpenses"; 
	}
	
	/**
	 * Returns the same path as ExpensesUrls.newSetExpensesBatchUrl.
	 */
	public static String newSetExpensesBatchUrl(){
		return "backup/newSetExpensesBatch"; 
	}
	
}
