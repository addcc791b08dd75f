/*
 * Returns expense endpoint paths as bare relative strings; none of these methods prepends baseUrl,
 * so callers receive only the path.
 */
package com.zalremex.net.url;

public class ExpensesUrls extends UrlBase{

	public static String updateExpensesUrl(){
		return "backup/updateExpenses"; 
	}
	
	public static String newSetExpensesBatchUrl(){
		return "backup/newSetExpensesBatch"; 
	}
	
	public static String newSetExpensesUrl(){
		return "backup/newSetExpenses"; 
	}
	
	public static String getOilTypeCountUrl(){
		return "expenses/getOilTypeCount"; 
	}
	
}
