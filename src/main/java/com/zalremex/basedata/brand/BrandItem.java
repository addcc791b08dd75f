/*
 * One car brand parsed from JSON, with its numeric ids turned into strings. The header and letter
 * fields are left unset here; BrandList sets them on the letter rows it inserts.
 */
package com.zalremex.basedata.brand;

import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseListItem;

public class BrandItem extends BaseListItem {
	public String pinyin;
	public String brandName;
	public String picUrl;
	public String brandId;
	public String vendorId;
	public boolean header;
	public String letter;
	/**
	 * Supplies picUrl as the image URL that BaseListItem puts first in the value list.
	 */
	@Override
	public String getImageUrl(){
		return picUrl;
	}
	public static  BrandItem fromJson(JsonObject json){
		if(json==null){
			return null;
		}
		BrandItem obj = new BrandItem();		
		obj.vendorId = String.valueOf((json.getLong("vendor_id")));
		obj.brandId = String.valueOf((json.getLong("brand_id")));
		obj.pinyin = json.getString("pinyin");
		obj.brandName = json.getString("brand_name");
		obj.picUrl = json.getString("pic_url");		
		return obj;
	}
}
