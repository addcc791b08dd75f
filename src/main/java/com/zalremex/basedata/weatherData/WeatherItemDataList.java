/*
 * Builds the day list from the reply's weatherList array, parsing each element in array order.
 */
package com.zalremex.basedata.weatherData;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

/**
 * The days of index/weather, today first. Null when the reply holds no day.
 */
public class WeatherItemDataList extends BaseList<WeatherItemData> {

    public static WeatherItemDataList parseList(JsonObject jo) {
        JsonArray array = jo == null ? null : jo.getArray("weatherList");
        // A null reply, a missing key and an empty array all give null, never an empty list, so
        // callers must check for null.
        if (array == null || array.size() < 1) {
            return null;
        }
        WeatherItemDataList list = new WeatherItemDataList();
        for (int i = 0; i < array.size(); i++) {
            list.addItem(WeatherItemData.parse((JsonObject) array.get(i)));
        }
        return list;
    }
}
