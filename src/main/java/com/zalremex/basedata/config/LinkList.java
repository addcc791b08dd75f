/*
 * Parses the ext_urls array into LinkItem entries, keeping array order.
 */
package com.zalremex.basedata.config;

import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;
import com.zalremex.basedata.BaseList;

public class LinkList extends BaseList<LinkItem>{
    public static LinkList fromJson(JsonObject json) {
        // Returns null rather than an empty list when json is null, ext_urls is missing or the
        // array is empty.
        if (json == null) {
            return null;
        }
        LinkList linkList = null;
        JsonArray list = json.getArray("ext_urls");
        if (list != null) {
            int length = list.size();
            if (length >= 1) {
                linkList = new LinkList();
                JsonObject linkItem = null;
                for (int i = 0; i < length; i++) {
                    // Each element must be a JSON object, since LinkItem.fromJson reads it without
                    // a null check.
                    linkItem = (JsonObject) list.get(i);
                    linkList.addItem(LinkItem.fromJson(linkItem));
                }
            }
        }

        return linkList;
    }
}
