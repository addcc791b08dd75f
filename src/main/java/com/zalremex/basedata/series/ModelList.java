/*
 * Turns a JSON array of model objects into a ModelList in array order, or returns null for a null
 * array.
 */
package com.zalremex.basedata.series;

import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseList;

public class ModelList extends BaseList<ModelItem>{
    public static ModelList fromJson(JsonArray jsonList){
        if(jsonList == null){
            return null;
        }else{
            ModelList modelList = new ModelList();
            // An empty array yields a list whose items field stays null.
            int length = jsonList.size();
            for(int i=0;i<length;i++){
                modelList.addItem(ModelItem.fromJson((JsonObject)jsonList.get(i)));

            }
            return modelList;
        }
    }

}
