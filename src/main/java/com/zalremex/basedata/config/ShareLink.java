/*
 * One named link from the urls section, holding a url, a display flag and share text. Parsing does
 * not fill key; LinkConfig sets it afterwards, and null input returns null.
 */
package com.zalremex.basedata.config;

import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseListItem;

public class ShareLink extends BaseListItem {
    public String key;
    public String url;
    public long display;
    public String share;

    public static ShareLink fromJson(JsonObject json) {
        if (json == null) {
            return null;
        }
        ShareLink obj = new ShareLink();
        obj.url = json.getString("url");
        obj.display = json.getLong("display");
        obj.share = json.getString("share");
        return obj;
    }
}
