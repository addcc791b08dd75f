/*
 * One car series parsed from JSON with its models. The models go into the separate models field,
 * not the inherited item list, and SeriesList fills in header, brandName and brandTitle.
 */
package com.zalremex.basedata.series;

import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseList;

public class SeriesItem extends BaseList<ModelItem>{
	public String seriesId;
	public String seriesName;
	public String logo;
	public ModelList models;
	public String brandName;
	public String brandTitle;
	public boolean header;	
	
	public static SeriesItem fromJson(JsonObject json){
		if(json==null){
			return null;
		}
		SeriesItem obj = new SeriesItem();		
		obj.seriesId = String.valueOf((json.getLong("series_id")));
		obj.seriesName = json.getString("series_name");
		obj.logo = json.getString("logo");
		obj.models = ModelList.fromJson(json.getArray("model_list"));
		return obj;
	}
	public String getLogo() {
		return logo;
	}
}
