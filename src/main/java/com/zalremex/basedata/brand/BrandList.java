/*
 * Flattens letter-grouped brand JSON into one list. Each group adds a header BrandItem carrying
 * its letter, followed by that group's parsed brands in array order.
 */
package com.zalremex.basedata.brand;

import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseList;

public class BrandList extends BaseList<BrandItem>{
	public static BrandList fromJson(JsonObject json){
		if(json==null){
			return null;
		}
		BrandList brandList = new BrandList();

		// A missing car_brand_list gives null, while an empty array gives a BrandList with no
		// items.
		JsonArray list = json.getArray("car_brand_list");
		if(list!=null){
			int length = list.size();
			for(int i = 0 ;i<length;i++){
				JsonObject letterObj = (JsonObject)list.get(i);
				if(letterObj==null){
					continue;
				}				
				String letter = letterObj.getString("letter");
				BrandItem header = new BrandItem();
				header.header = true;
				header.letter = letter;
				// The header is added before the check below, so a letter with no brands still
				// gets a header row.
				brandList.addItem(header);
				JsonArray sublist = letterObj.getArray("brand_list");
				if(sublist==null||sublist.size()<1){
					continue;
				}	
			
				int sublength = sublist.size();
				for(int  j = 0 ;j<sublength;j++){
					JsonObject brandItem = (JsonObject)sublist.get(j);
					BrandItem item = BrandItem.fromJson(brandItem);
					if(item!=null){
						brandList.addItem(item);
					}
				}
			}
			return brandList;
		}
		return null;
	}
}
