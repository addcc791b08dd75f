/*
 * One car model parsed from JSON: the numeric model id as a string, the name and the fuel tank
 * volume. fromJson expects a non-null object.
 */
package com.zalremex.basedata.series;

import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseListItem;

public class ModelItem extends BaseListItem {
    public String modelId;
    public String modelName;
    public long fuelTankVolume;

    public static ModelItem fromJson(JsonObject json) {
        ModelItem obj = new ModelItem();
        obj.modelId = String.valueOf((json.getLong("model_id")));
        obj.modelName = json.getString("model_name");
        obj.fuelTankVolume = (json.getLong("fuel_tank_volume"));
        return obj;
    }
}
