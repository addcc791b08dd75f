/*
 * Parses a response into a list of insurance flow steps and keeps the noResultsDesc text as the
 * label for an empty result.
 */
package com.zalremex.basedata.data;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

public class AutoInsuranceFlowList extends BaseList<AutoInsuranceFlowItem> {

    /**
     * 解析json
     */
    public static AutoInsuranceFlowList parse(JsonObject jo) {
        if (jo == null) {
            return null;
        }

        final AutoInsuranceFlowList al = new AutoInsuranceFlowList();
        al.label = jo.getString("noResultsDesc");
        JsonArray ja = jo.getJsonArray("autoInsuranceFlowList");
        // A missing or empty autoInsuranceFlowList array still returns the list with its label and
        // no items; otherwise each element is parsed in order and added as is.
        if (ja != null && ja.length() >= 1) {
            int size = ja.length();

            for (int i = 0; i < size; i++) {
                AutoInsuranceFlowItem ai = AutoInsuranceFlowItem.parse((JsonObject) ja.get(i));
                al.addItem(ai);
            }
        }

        return al;
    }

}
