/*
 * Reads car_version from JSON, narrowing it to int, and saves it to UserPrefs as a side effect of
 * parsing. Null input returns null and saves nothing.
 */
package com.zalremex.basedata;

import com.zalremex.storage.UserPrefs;
import com.zalremex.util.json.JsonObject;

public class CarVersion {
    public int version;

    public static CarVersion parse(JsonObject json) {
        if (json == null) {
            return null;
        }

        CarVersion obj = new CarVersion();
        obj.version = (int) json.getLong("car_version");
        UserPrefs.getInstance().setCarVersion(obj.version);

        return obj;
    }
}
