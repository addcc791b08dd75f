package com.zalremex.basedata.weatherData;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

import java.util.ArrayList;

/**
 * One city of the "city" asset: {"name", "children":[...]}. children stays null when the entry
 * has no "children" key.
 */
public class CityInfo extends BaseListItem {
    public String cityName;
    public int sortIndex;
    public ArrayList<CityInfo> children;

    public static CityInfo parse(JsonObject jo) {
        CityInfo info = new CityInfo();
        info.cityName = jo.getString("name");
        JsonArray array = jo.getArray("children");
        if (array != null) {
            info.children = new ArrayList<CityInfo>();
            for (int i = 0; i < array.size(); i++) {
                info.children.add(parse((JsonObject) array.get(i)));
            }
        }
        return info;
    }
}
