/*
 * Builds the list of rescue entries from a response's rescueDataList array in input order, keeping
 * noResultsDesc as the label.
 */
package com.zalremex.basedata.data;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

public class RescueList extends BaseList<RescueItem> {

    /**
     * 解析json
     */
    public static RescueList parse(JsonObject jo) {
        // jo is dereferenced immediately, so callers must pass a non-null object.
        final RescueList rl = new RescueList();
        rl.label = jo.getString("noResultsDesc");
        JsonArray ja = jo.getJsonArray("rescueDataList");
        if (ja != null && ja.length() >= 1) {
            int size = ja.length();

            for (int i = 0; i < size; i++) {
                RescueItem ri = RescueItem.parse((JsonObject) ja.get(i));
                rl.addItem(ri);
            }
        }
        return rl;
    }

}
