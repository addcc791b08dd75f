/*
 * Maps one day object of the weather reply onto public fields, reading one key per field with no
 * checks. Only iconCode is read as an int; the temperatures, car-wash index and restriction stay
 * as the reply's text.
 */
package com.zalremex.basedata.weatherData;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

/**
 * One day's weather of index/weather's weatherList.
 */
public class WeatherItemData extends BaseListItem {
    public String city;
    public int iconCode;
    public String weatherText;
    public String minTemperature;
    public String maxTemperature;
    public String carWashIndex;
    public String restriction;

    public static WeatherItemData parse(JsonObject jo) {
        WeatherItemData w = new WeatherItemData();
        w.city = jo.getString("city");
        w.iconCode = jo.getInt("iconCode");
        w.weatherText = jo.getString("weatherText");
        w.minTemperature = jo.getString("minTemperature");
        w.maxTemperature = jo.getString("maxTemperature");
        w.carWashIndex = jo.getString("carWashIndex");
        w.restriction = jo.getString("restriction");
        return w;
    }
}
