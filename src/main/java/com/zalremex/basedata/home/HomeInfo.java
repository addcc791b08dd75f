/*
 * Parses the home-screen response into the car id, a new-message flag, carousel entries and fee
 * details. AdverData.parse builds the carousel items in input order, and fees, when present, are
 * sorted by ascending feeType with FeeTypeComparator.
 */
package com.zalremex.basedata.home;

import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

public class HomeInfo {
    /**
     * 车辆 id
     */
    public String carId;
    public boolean newMessage;
    public ArrayList<FeeDetail> fees;

    /**
     * 轮播信息
     */
    public ArrayList<AdverData> carousel;

    /**
     * 解析json
     */
    public static HomeInfo parse(JsonObject jo) {
        if (jo == null) {
            return null;
        }

        final HomeInfo hi = new HomeInfo();

        hi.carId = jo.getString("car_id");
        // Only an isNewMessage value of exactly 1 sets the flag.
        hi.newMessage = jo.getLong("isNewMessage") == 1;
        final JsonArray carousels = jo.getJsonArray("carousel_top");
        // An absent or empty carousel_top leaves carousel null rather than an empty list, so
        // readers must check for null.
        if (carousels != null && carousels.length() > 0) {
            hi.carousel = new ArrayList<AdverData>();
            for (int i = 0; i < carousels.length(); i++) {

                AdverData ad = AdverData.parse((JsonObject) carousels.get(i));

                hi.carousel.add(ad);

            }

        }

        FeeTypeComparator fc = new FeeTypeComparator();

        // The sort runs only when fees is non-null; Collections.sort is stable, so fees of equal
        // type keep their relative order.
        if (hi.fees != null) {
            Collections.sort(hi.fees, fc);
        }

        return hi;
    }
}
