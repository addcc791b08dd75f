package com.zalremex.basedata.weatherData;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

/**
 * The cities of the "city" asset, {"citys":[...]}. items stays null when there is none.
 */
public class CityInfoList extends BaseList<CityInfo> {

    public static CityInfoList parseList(JsonObject jo) {
        CityInfoList list = new CityInfoList();
        JsonArray array = jo.getArray("citys");
        for (int i = 0; array != null && i < array.size(); i++) {
            list.addItem(CityInfo.parse((JsonObject) array.get(i)));
        }
        return list;
    }
}
