/*
 * Turns a JSON response into a flat list of maintenance or insurance categories ordered as a tree.
 * Items are split into top-level ones (temp) and others (roots), and each other item is attached
 * to the first top-level item that accepts it as a child. The result lists every top-level item
 * followed by its children.
 */
package com.zalremex.basedata.categorydata;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;

public class MaintenanceList extends BaseList<Maintenance> {
    /*
     * 解析json
     */
    public static MaintenanceList parseList(JsonObject jo, boolean isMaintenance) {
        if (jo == null) {
            return null;
        }

        final MaintenanceList ml = new MaintenanceList();
        ml.label = jo.getString("noResultsDesc");
        // isMaintenance picks which array key to read, and both arrays use the same node format.
        JsonArray ja = jo.getJsonArray((isMaintenance ? "maintenanceList" : "insuranceList"));
        if (ja != null && ja.length() >= 1) {
            int size = ja.length();
            ArrayList<Maintenance> roots = new ArrayList<Maintenance>();
            final ArrayList<Maintenance> temp = new ArrayList<Maintenance>();

            for (int i = 0; i < size; i++) {
                Maintenance m = Maintenance.parse((JsonObject) ja.get(i));
                // addRoot puts top-level items into temp, and anything it rejects goes to roots.
                if (!Maintenance.addRoot(temp, m)) {
                    roots.add(m);
                }
            }

            // With no top-level items at all, the list is every parsed item in input order,
            // unlinked.
            if (temp.size() < 1) {
                ml.items = roots;
            } else {
                for (Maintenance m : roots) {
                    Iterator<Maintenance> iter = temp.iterator();

                    while (iter.hasNext()) {
                        Maintenance p = iter.next();

                        // The search stops at the first parent that takes the item; an item whose
                        // parent is not in temp is attached nowhere and so never reaches the final
                        // list.
                        if (p.addChild(m)) {
                            break;
                        }
                    }

                }

                // Example: A(id 1, parent 0), B(parent 1), C(id 2, parent 0) and D(parent 5) give
                // temp [A, C] and roots [B, D]; B joins A, D matches nothing, and the items become
                // A, B, C.
                for (Maintenance n : temp) {
                    ml.addItem(n);
                    if (n.children != null) {
                        for (Maintenance q : n.children) {
                            ml.addItem(q);
                        }
                    }
                }

            }
        }

        return ml;
    }
}
