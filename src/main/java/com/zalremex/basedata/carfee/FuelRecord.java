/*
 * Holds one fuel record row for display. Each amount is kept as raw text, and price, charge, fee
 * and total are also kept as parsed floats. fromRecord fills the JSON-sourced fields. Remark,
 * address, remaining oil, numeric id and oil label are filled only by FuelRecordPage.toFuelRecord.
 */
package com.zalremex.basedata.carfee;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

public class FuelRecord extends BaseListItem {
    /**
     * Takes the record key id in fromRecord.
     */
    public String violationId;
    public String feeDate;
    public String deltaMileage;
    public String mileage;
    public String fuelConsumption;
    public String fuelConsumptionValue;
    public String fuelPrice;
    public float fuelPriceValue;
    public String fuelCharge;
    public float fuelChargeValue;
    public String fuelFee;
    public float fuelFeeValue;
    public String fee;
    public float feeValue;
    public String state;

    public String remark;
    public String currentAddress;
    public float remainingOil;

    public boolean isChecked;

    public long id;
    public String oilLabel;

    /**
     * Returns null for a null record. Each text field is assigned before its float is parsed, so a
     * bad or null value keeps the raw text and leaves the float at 0; e.g. fuelPrice "abc" gives
     * fuelPriceValue 0.
     */
    public static FuelRecord fromRecord(JsonObject o) {
        if (o == null) {
            return null;
        } else {
            FuelRecord r = new FuelRecord();

            r.violationId = o.getString("id");
            r.feeDate = o.getString("dataTime");
            r.deltaMileage = o.getString("runMileage");
            r.mileage = o.getString("currMileage");

            String samp = o.getString("fuelConsumption");
            try {
                r.fuelConsumption = samp;
                r.fuelConsumptionValue = samp;
            } catch (Exception e) {
            }

            samp = o.getString("fuelPrice");
            try {
                r.fuelPrice = samp;
                r.fuelPriceValue = Float.valueOf(samp);
            } catch (Exception e) {
            }

            samp = o.getString("fuelCharge");
            try {
                r.fuelCharge = samp;
                r.fuelChargeValue = Float.valueOf(samp);
            } catch (Exception e) {
            }

            samp = o.getString("fuelFee");
            try {
                r.fuelFee = samp;
                r.fuelFeeValue = Float.valueOf(samp);
            } catch (Exception e) {
            }

            // The total is read from the capitalised key Fee.
            samp = o.getString("Fee");
            try {
                r.fee = samp;
                r.feeValue = Float.valueOf(samp);
            } catch (Exception e) {
            }

            r.state = o.getString("state");
            return r;
        }
    }
}
