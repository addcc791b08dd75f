/*
 * One extra link entry whose icon, display flag, name, url and share text are read straight from
 * JSON.
 */
package com.zalremex.basedata.config;

import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseListItem;

public class LinkItem extends BaseListItem {
    public String icon;
    public long display;
    public String name;
    public String url;
    public String share;

    /**
     * Has no null check, so the caller must pass a JSON object.
     */
    public static LinkItem fromJson(JsonObject json) {
        LinkItem obj = new LinkItem();
        obj.icon = json.getString("icon");
        obj.display = json.getLong("display");
        obj.url = json.getString("url");
        obj.name = json.getString("name");
        obj.share = json.getString("share");
        return obj;
    }
}
