/*
 * Copies each element of a JSON array into a Fee and saves it through the service's database, with
 * the list, user id and service all fixed at construction. Rows are read field by field with
 * lenient getters, so a missing key gives 0, "" or null rather than failing. A row that still
 * throws is logged and skipped, and the following rows are saved.
 */
package com.zalremex.ui.login;

import com.zalremex.database.Fee;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the server's fee list as the user's local fees: the user's rows are cleared first, then
 * every server row is saved as synced (sync_flag 0) under its server id. Keys are those that
 * UploadCardService.uploadFees sends.
 */
class SaveFeesTask implements Runnable {
    final UploadCardService service;
    final JSONArray list;
    final String uid;

    SaveFeesTask(UploadCardService service, JSONArray list, String uid) {
        this.service = service;
        this.list = list;
        this.uid = uid;
    }

    @Override
    public void run() {
        // This runs before the loop, so an empty list still leaves the local fees empty.
        service.database.clearFees();
        for (int i = 0; i < list.length(); i++) {
            try {
                JSONObject json = list.getJSONObject(i);
                Fee fee = new Fee();
                int feeType = json.optInt("datatype");
                fee.setViolationId(json.optInt("id"));
                fee.setFeeType(feeType);
                // datelong is in seconds, so it is multiplied by 1000 for milliseconds (1500000000
                // becomes 1500000000000) and formatted in the device's time zone; a missing
                // datelong gives 0, the epoch's day.
                fee.setAddDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(json.optLong("datelong") * 1000)));
                fee.setMileage(decimal(json, "mileage"));
                // Only types 1, 2, 3, 4 and 9 set remark1; any other type, including a missing
                // datatype read as 0, leaves it unset.
                if (feeType == 1) {
                    fee.setRemark1(json.optString("oilType"));
                } else if (feeType == 4) {
                    fee.setRemark1(json.optString("upKeepItems"));
                } else if (feeType == 2) {
                    fee.setRemark1(json.optString("itemNames"));
                } else if (feeType == 3) {
                    fee.setRemark1(json.optString("CarInsuranceNames"));
                } else if (feeType == 9) {
                    fee.setPoint(json.optString("point"));
                    fee.setRemark1(json.optString("rules"));
                }
                fee.setOilLabel(json.optString("oilname"));
                fee.setPrice(json.optString("oilPrice"));
                fee.setYouliang(decimal(json, "fuelCharge"));
                fee.setFeeSum(decimal(json, "money"));
                fee.setCarId(json.optInt("car_id"));
                fee.setRemainingOil(decimal(json, "fuel_left"));
                fee.setFuel(decimal(json, "tankage"));
                fee.setRemark(json.optString("remark"));
                fee.setCurrentAddress(json.optString("address_name"));
                fee.setDuty(json.optString("duty"));
                fee.setAddress(json.optString("start_address_name"));
                fee.setTargetAddress(json.optString("end_address_name"));
                fee.setCompanyName(json.optString("InsuranceCompanyName"));
                // The insurance company id and insurance ids are stored in the latitude fields as
                // text.
                fee.setCurrentLatitude(json.optString("InsuranceCompanyid"));
                fee.setTargetLatitude(json.optString("CarInsuranceIds"));
                fee.setUid(uid);
                service.database.saveFee(fee, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // null when the key is missing or not a number
    private static BigDecimal decimal(JSONObject json, String key) {
        // optDouble gives NaN for a missing or non-numeric value; otherwise the value's text
        // builds the BigDecimal, so "12.30" keeps its two decimals and "0.1" stays exactly 0.1
        // instead of passing through a double.
        return Double.isNaN(json.optDouble(key)) ? null : new BigDecimal(json.optString(key));
    }
}
