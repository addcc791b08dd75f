/*
 * Builds a page of FuelRecord rows plus summary statistics from either a JSON response, via
 * fromRecord, or stored FeeEntity rows, via fromFees. fromFees converts each entity with
 * toFuelRecord and toNewItem, filling the page items and newItems in step. It builds the
 * statistics from the supplied parameters, not from the rows. toFuelRecord turns stored numbers
 * into the text and float pairs that FuelRecord keeps, marking oversized consumption as INF.
 */
package com.zalremex.basedata.carfee;

import com.zalremex.basedata.BaseList;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;
import com.zalremex.database.table_model.FeeEntity;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;
import com.zalremex.prefs.CarPrefs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FuelRecordPage extends BaseList<FuelRecord> {

    public com.zalremex.basedata.carfeeNew.CarFeeStatistics statistics;

    public List<CarFeeNewItemData> newItems;

    public static FuelRecordPage fromRecord(JsonObject o) {
        if (o == null) {
            return null;
        } else {
            FuelRecordPage p = new FuelRecordPage();
            p.loaded = o.getLong("havenext") > 0;
            p.label = o.getString("noResultsDesc");
            JsonArray list = o.getArray("fuelConsumptionList");
            // Statistics are parsed only inside this branch, so an empty or missing
            // fuelConsumptionList leaves statistics null even when carStatistics is present.
            if (list != null && list.size() >= 1) {
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    p.addItem(FuelRecord.fromRecord((JsonObject) list.get(i)));
                }
                JsonObject stats = o.getObject("carStatistics");
                if (stats != null) {
                    p.statistics = com.zalremex.basedata.carfeeNew.CarFeeStatistics.fromJson(stats);
                }
            }
            return p;
        }
    }

    /**
     * Returns null for a null or empty list. The list is walked from its last element to its
     * first, so for entities A, B, C both the page items and newItems receive them in the order C,
     * B, A.
     */
    public static FuelRecordPage fromFees(List<FeeEntity> entities, String startCity, String endCity, String rules, String stands, int point) {
        if (entities == null || entities.size() == 0)
            return null;

        FuelRecordPage p = new FuelRecordPage();
        p.newItems = new ArrayList<CarFeeNewItemData>();
        //for right order values.
        for (int i = entities.size() - 1; i >= 0; i--) {
            FeeEntity entity = entities.get(i);
            p.newItems.add(toNewItem(entity));
            p.addItem(toFuelRecord(entity));
        }

        // The statistics come only from the five parameters, which are passed unchanged to
        // CarFeeStatistics.create.
        p.statistics = com.zalremex.basedata.carfeeNew.CarFeeStatistics.create(startCity, endCity, rules, stands, point);

        return p;
    }

    protected static FuelRecord toFuelRecord(FeeEntity entity) {
        FuelRecord r = new FuelRecord();

        r.remark = entity.getRemark();
        r.currentAddress = entity.getCurrentAddress();
        r.remainingOil = entity.getRemainingOil().floatValue();
        r.id = entity.getId();
        r.violationId = entity.getViolationId() + "";
        r.oilLabel = entity.getOilLabel();
        r.state = entity.getStatus();

        r.feeDate = entity.getFeeDate();
        r.deltaMileage = entity.getDeltaMilige() + "";
        r.mileage = entity.getMileage() + "";
        // Consumption text above half of CarPrefs.BIG_VALUE is shown as INF. If the text is not a
        // valid decimal, BigDecimal throws and both consumption fields stay null.
        String samp = entity.getBaiGongLiYouhao();
        try {
            BigDecimal iba = new BigDecimal(samp);
            BigDecimal boe = new BigDecimal(CarPrefs.BIG_VALUE / 2f);
            if (iba.compareTo(boe) == 1) { // iba > boe
                r.fuelConsumption = "INF";
                r.fuelConsumptionValue = "INF";
            } else {
                r.fuelConsumption = samp;
                r.fuelConsumptionValue = samp;
            }
        } catch (Exception e) {
        }

        samp = entity.getPrice() + "";
        try {
            r.fuelPrice = samp;
            r.fuelPriceValue = Float.valueOf(samp);
        } catch (Exception e) {
        }

        // The fuel quantity is rounded half up to two decimals before it becomes text, e.g. 12.345
        // becomes 12.35.
        samp = entity.getYouliang().setScale(2, BigDecimal.ROUND_HALF_UP) + "";
        try {
            r.fuelCharge = samp;
            r.fuelChargeValue = Float.valueOf(samp);
        } catch (Exception e) {
        }

        // The same consumption test decides this field: above half of CarPrefs.BIG_VALUE the fee
        // text is INF, otherwise it is the text from getBaigongLiYouFei.
        samp = entity.getBaigongLiYouFei();
        try {
            BigDecimal iba = new BigDecimal(entity.getBaiGongLiYouhao());
            BigDecimal boe = new BigDecimal(CarPrefs.BIG_VALUE / 2f);
            if (iba.compareTo(boe) == 1) { // iba > boe
                r.fuelFee = "INF";
                r.fuelFeeValue = Float.valueOf(r.fuelFee);
            } else {
                r.fuelFee = samp;
                r.fuelFeeValue = Float.valueOf(samp);
            }
        } catch (Exception e) {
        }

        samp = entity.getFeeSum() + "";
        try {
            r.fee = samp;
            r.feeValue = Float.valueOf(samp);
        } catch (Exception e) {
        }
        return r;
    }

    protected static CarFeeNewItemData toNewItem(FeeEntity entity) {
        return new CarFeeNewItemData();
    }
}
