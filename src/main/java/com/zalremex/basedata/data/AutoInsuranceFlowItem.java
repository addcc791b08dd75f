/*
 * Holds one insurance-purchase flow step read from JSON; parse fills id, name and content and
 * returns null for a null object.
 */
package com.zalremex.basedata.data;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

/**
 * 投保流程数据
 */
public class AutoInsuranceFlowItem extends BaseListItem {
    public String id;
    public String name;
    public String content;
    public String extraText;

    /**
     * parse sets neither enabled nor extraText, so parsed items start with false and null.
     */
    public boolean enabled;

    public static AutoInsuranceFlowItem parse(JsonObject jo) {
        if (jo == null) {
            return null;
        }
        final AutoInsuranceFlowItem i = new AutoInsuranceFlowItem();
        i.id = jo.getString("id");
        i.name = jo.getString("name");
        i.content = jo.getString("content");
        return i;
    }

}
