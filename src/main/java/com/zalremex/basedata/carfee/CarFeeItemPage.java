/*
 * Builds one page of CarFeeItemData from a JSON response: the empty-result label, a flag taken
 * from havenext, and the records in carFeeList in array order, skipping any that parse to null.
 */
package com.zalremex.basedata.carfee;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

public class CarFeeItemPage extends BaseList<CarFeeItemData> {

    public static CarFeeItemPage fromRecord(JsonObject v) {
        if (v == null) {
            return null;
        } else {
            CarFeeItemPage page = new CarFeeItemPage();

            page.label = v.getString("noResultsDesc");
            // A positive havenext sets loaded; zero or negative leaves it false.
            page.loaded = v.getLong("havenext") > 0;

            JsonArray array = v.getArray("carFeeList");
            if (array != null && array.size() >= 1) {
                int count = array.size();
                for (int i = 0; i < count; i++) {
                    JsonObject elem = (JsonObject) array.get(i);
                    CarFeeItemData item = CarFeeItemData.fromRecord(elem);
                    if (item != null) {
                        page.addItem(item);
                    }
                }
            }
            return page;
        }
    }

    /**
     * Builds a fixed maintenance record; money is given as a float literal, so it widens to a
     * double slightly off 10.4.
     */
    private CarFeeItemData sampleItem() {
        CarFeeItemData o = new CarFeeItemData();
        o.id = "1";
        o.dataType2 = CarFeeItemData.TYPE_MAINTENANCE;
        o.date = "2013-12-02";
        o.oilType = "14";
        o.money = 10.4f;
        return o;
    }
}
