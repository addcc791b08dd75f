/*
 * Parses the five expense totals under totalFee from a JSON record and derives an overall total
 * from them. Each amount arrives as text and is parsed with Float.valueOf. Their sum is bounded by
 * clampAmount before it is stored.
 */
package com.zalremex.basedata.carfee;

import com.zalremex.util.json.JsonObject;

public class CarFeeTotals {
    public float totalConsumption;
    public float totalUpkeepFee;
    public float totalMaintenance;
    public float totalInsurance;
    public float totalOtherFee;
    public float totalFee;

    /**
     * Returns null when the input or its totalFee object is missing; a non-numeric amount ends the
     * call with a NumberFormatException.
     */
    public static CarFeeTotals fromRecord(JsonObject o) {
        if (o == null) {
            return null;
        }
        JsonObject fi = o.getObject("totalFee");
        if (fi == null) {
            return null;
        } else {
            CarFeeTotals totals = new CarFeeTotals();
            totals.totalConsumption = Float.valueOf(fi.getString("totalConsumption"));
            // t is a float, so the running sum keeps fractional amounts: 10.5 then 20.7 gives 31.2.
            // totalFee is whole only where clampAmount floors it.
            float t = 0;
            t += totals.totalConsumption;
            totals.totalUpkeepFee = Float.valueOf(fi.getString("totalUpkeepFee"));
            t += totals.totalUpkeepFee;
            totals.totalMaintenance = Float.valueOf(fi.getString("totalMaintenance"));
            t += totals.totalMaintenance;
            totals.totalInsurance = Float.valueOf(fi.getString("totalInsurance"));
            t += totals.totalInsurance;
            totals.totalOtherFee = Float.valueOf(fi.getString("totalOtherFee"));
            t += totals.totalOtherFee;

            // If the five amounts add to 12001.25, totalFee becomes 12001; a sum of 2500.5 stays
            // 2500.5.
            totals.totalFee = clampAmount(t);
            return totals;
        }
    }

    // negative -> 0, below 10000 unchanged, below 1000000 floored, else capped at 999999
    private static float clampAmount(float v) {
        if (v < 0) {
            return 0;
        } else if (v < 10000) {
            return v;
        } else if (v < 1000000) {
            return (float) Math.floor(v);
        } else {
            return 999999;
        }
    }

}
