/*
 * Holds the car expense summary as text values: overall and monthly totals, fuel figures and
 * per-category totals, plus a list of consumption entries. fromRecord reads them from the object
 * nested under carStatistics and returns null when the input or that object is missing.
 */
package com.zalremex.basedata.carfee;

import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

import java.util.ArrayList;

public class CarFeeStatistics {
    /**
     * The 0.0 defaults hold only for instances built directly; fromRecord assigns every string
     * field from the JSON.
     */
    public String totalFee = "0.0";        //费用合计
    public String monthFee = "0.0";        //本月费用
    public String monthAverageFee = "0.0";        //月平均费用
    public String totalOil = "0.0";        //累计加油
    public String totalOilFee = "0.0";        //累计油费
    public String averageConsumption = "0.0";        //平均百公里油耗
    public String averageOilFee = "0.0";        //平均油费

    public String totalUpkeepFee = "0.0";        //累计保养费用
    public String totalMaintenance = "0.0";        //日常保养
    public String totalInsurance = "0.0";        //累计保险
    public String totalOtherFee = "0.0";        //累计其他费用
    public String totalVehicle = "0.0";        //累计车检费用
    public String totalPark = "0.0";        //累计停车费用

    public String totalPeccancy = "0.0";        //累计违章费用
    public String totalPass = "0.0";        //累计过路费用
    public String totalDanger = "0.0";
    public ArrayList<ConsumptionItem> consumptionList;

    public ArrayList<Double> monthlyAmounts;

    public static CarFeeStatistics fromRecord(JsonObject v) {
        if (v == null) {
            return null;
        }
        // The figures sit one level down, so a response without carStatistics yields null rather
        // than an all-default object.
        JsonObject o = v.getObject("carStatistics");
        if (o == null) {
            return null;
        } else {
            CarFeeStatistics s = new CarFeeStatistics();
            s.totalFee = o.getString("totalFee");
            s.monthFee = o.getString("monthFee");
            s.monthAverageFee = o.getString("monthAverageFee");
            s.totalOil = o.getString("totalOil");
            s.totalOilFee = o.getString("totalOilFee");
            s.averageConsumption = o.getString("averageConsumption");
            s.averageOilFee = o.getString("averageOilFee");

            s.totalUpkeepFee = o.getString("totalUpkeepFee");
            s.totalMaintenance = o.getString("totalMaintenance");
            s.totalInsurance = o.getString("totalInsurance");
            s.totalOtherFee = o.getString("totalOtherFee");
            s.totalVehicle = o.getString("totalVehicle");
            s.totalPark = o.getString("totalPark");
            s.totalPeccancy = o.getString("totalPeccancy");
            s.totalPass = o.getString("totalPass");
            // Uses the key totalDange, which differs from the field name.
            s.totalDanger = o.getString("totalDange");

            // consumptionList stays null, not empty, when the array is missing or has no elements.
            JsonArray consums = o.getArray("consumptionList");
            if (consums != null && consums.size() > 0) {
                s.consumptionList = new ArrayList<ConsumptionItem>();
                for(int i=0;i<consums.size();i++){
                    ConsumptionItem item = ConsumptionItem.fromRecord((JsonObject)consums.get(i));
                    // Each entry's averageConsumption is replaced by the overall figure,
                    // overriding the value ConsumptionItem.fromRecord read or defaulted to 0 for
                    // that entry.
                    item.averageConsumption = s.averageConsumption;
                    s.consumptionList.add(item);
                }
            }

            return s;
        }
    }
}
