package com.zalremex.basedata.carfeeNew;

import android.text.TextUtils;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

/**
 * Holds the summary figures for a car's fees. The total, per-km, per-month, per-day and record
 * count are kept as text, and the per-category costs are floats. fromJson fills everything from
 * server JSON. create builds an instance from locally computed text and leaves every cost float at
 * 0.
 */
public class CarFeeStatistics extends BaseListItem {
    public String totalFees;
    public String perFees;
    public String monthFees;
    public String daysFees;
    public String record;

    public float wCost;
    public float mCost;
    public float iCost;
    public float uCost;
    public float oCost;
    public float vCost;
    public float pCost;
    public float paCost;
    public float peCost;
    public float dCost;


    public static CarFeeStatistics fromJson(JsonObject obj) {
        if (obj == null) return null;
        CarFeeStatistics data = new CarFeeStatistics();
        data.totalFees = obj.getString("TotalFees");
        data.perFees = obj.getString("per_fees");
        data.monthFees = obj.getString("month_fees");
        data.daysFees = obj.getString("days_fees");
        // Concatenation turns a missing "record" into the text "null" rather than null.
        data.record = obj.getString("record") + "";
        // Each category cost falls back to 0 when absent or unreadable.
        data.wCost = parseFloatOrZero(obj.getString("w_cost"));
        data.mCost = parseFloatOrZero(obj.getString("m_cost"));
        data.iCost = parseFloatOrZero(obj.getString("i_cost"));
        data.uCost = parseFloatOrZero(obj.getString("u_cost"));
        data.oCost = parseFloatOrZero(obj.getString("o_cost"));
        data.vCost = parseFloatOrZero(obj.getString("v_cost"));
        data.pCost = parseFloatOrZero(obj.getString("p_cost"));
        data.paCost = parseFloatOrZero(obj.getString("pa_cost"));
        data.peCost = parseFloatOrZero(obj.getString("pe_cost"));
        data.dCost = parseFloatOrZero(obj.getString("d_cost"));
        return data;
    }

    /**
     * Same zero fallback as in CarFeeNewItemData: empty, null or bad text gives 0, so "7.5" gives
     * 7.5 and "x" gives 0.
     */
    private static float parseFloatOrZero(String string) {
        float cost = 0.0f;
        if (!TextUtils.isEmpty(string)) {
            try {
                cost = Float.valueOf(string);
            } catch (Exception e) {
                cost = 0.0f;
            }

        }
        return cost;
    }

    /**
     * dateCount is stored as text, so 3 becomes "3". The cost floats are not set here.
     */
    public static CarFeeStatistics create(String total, String perKm, String perMonth, String perDay, int dateCount) {
        CarFeeStatistics s = new CarFeeStatistics();
        s.totalFees = total;
        s.perFees = perKm;
        s.monthFees = perMonth;
        s.daysFees = perDay;
        s.record = dateCount + "";
        return s;
    }


}
