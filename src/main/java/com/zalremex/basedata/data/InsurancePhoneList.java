/*
 * Parses the insurancePhoneList array of a response into InsurancePhoneItem entries in input
 * order, with noResultsDesc as the label.
 */
package com.zalremex.basedata.data;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

public class InsurancePhoneList extends BaseList<InsurancePhoneItem> {
    public static InsurancePhoneList parse(JsonObject jo) {
        // jo is dereferenced at once, so callers must pass a non-null object.
        final InsurancePhoneList ml = new InsurancePhoneList();
        ml.label = jo.getString("noResultsDesc");
        JsonArray ja = jo.getJsonArray("insurancePhoneList");
        if (ja != null && ja.length() >= 1) {
            int size = ja.length();

            for (int i = 0; i < size; i++) {
                InsurancePhoneItem ip = InsurancePhoneItem.parse((JsonObject) ja.get(i));
                ml.addItem(ip);
            }
        }
        return ml;
    }
}
