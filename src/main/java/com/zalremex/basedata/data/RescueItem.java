/*
 * Holds one rescue entry parsed from JSON; the JSON key des fills description, and a null object
 * yields null.
 */
package com.zalremex.basedata.data;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

/**
 * 救援信息数据
 */
public class RescueItem extends BaseListItem {
    public String id;
    public String name;
    public String description;
    public String phone;

    public static RescueItem parse(JsonObject jo) {
        if (jo == null) {
            return null;
        }
        final RescueItem i = new RescueItem();
        i.id = jo.getString("id");
        i.name = jo.getString("name");
        i.description = jo.getString("des");
        i.phone = jo.getString("phone");
        return i;
    }
}
