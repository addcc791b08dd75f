/*
 * Returns baseUrl-prefixed URLs for the costCalculation fuel-list and cost-list endpoints.
 */
package com.zalremex.net.url;

public class CostCalculationUrls extends UrlBase{
	
	public static String getFuelListsUrl(){
		return baseUrl+"costCalculation/getFuelLists";
	}
	
	public static String getCostListsUrl(){
		return baseUrl+"costCalculation/getCostLists";
	}

}
