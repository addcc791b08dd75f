/*
 * Builds a page of OilNameItem objects from the oilList array of a JSON response, in array order,
 * with the label taken from noResultsDesc.
 */
package com.zalremex.basedata.carfee;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

public class OilNamePage extends BaseList<OilNameItem> {

    public static OilNamePage fromRecord(JsonObject v) {
        if (v == null) {
            return null;
        } else {
            OilNamePage page = new OilNamePage();
            page.label = v.getString("noResultsDesc");
            JsonArray array = v.getArray("oilList");
            // A missing or empty oilList yields a page with no items rather than null.
            if (array != null && array.size() >= 1) {
                int count = array.size();
                for (int i = 0; i < count; i++) {
                    JsonObject elem = (JsonObject) array.get(i);
                    OilNameItem item = OilNameItem.fromRecord(elem);
                    page.addItem(item);
                }
            }
            return page;
        }
    }
}
