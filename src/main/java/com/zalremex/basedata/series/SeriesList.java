/*
 * Flattens brand-grouped series JSON into one list. Each brand group adds a header SeriesItem
 * holding the brand name as both brandName and brandTitle. The group's parsed series follow it,
 * each with that brand as brandTitle.
 */
package com.zalremex.basedata.series;

import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseList;

public class SeriesList extends BaseList<SeriesItem>{
    public static SeriesList fromJson(JsonObject json){
        if(json==null){
            return null;
        }
        SeriesList seriesList = new SeriesList();

        // A missing outer series_list gives null, while an empty one gives a SeriesList with no
        // items.
        JsonArray list = json.getArray("series_list");
        if(list!=null){
            int length = list.size();
            JsonObject seriesObj = null;
            for(int i = 0 ;i<length;i++){
                seriesObj = (JsonObject)list.get(i);
                SeriesItem header = new SeriesItem();
                header.header = true;
                String brandName = seriesObj.getString("brand_name");
                header.brandName = brandName;
                header.brandTitle = brandName;
                seriesList.addItem(header);
                // The inner array of each group uses the same key, series_list, as the outer one.
                JsonArray series=((JsonObject) list.get(i)).getArray("series_list");
                if(series!=null){
                    int count = series.size();
                    for(int j = 0; j <count; j++ ){
                        SeriesItem item = SeriesItem.fromJson((JsonObject)series.get(j));
                        item.header=false;
                        // Series rows get brandTitle but leave brandName unset; only the header
                        // row carries brandName.
                        item.brandTitle=brandName;
                        seriesList.addItem(item);
                    }
                }else{
                    // A group without its own series_list keeps only the header just added;
                    // parsing goes on with the later groups.
                    continue;
                }
            }
            return seriesList;
        }
        return null;
    }
}
