/*
 * Turns one page of server fee records into a list in which a header item opens each new month.
 * Each month's header and all its items share one CarFeeNewItemCostData that sums their
 * totalMoney. The last month's cost object ends up in list.costData. Passing that object back as
 * lastMonthCostData for the next page keeps a month split across pages under one header and one
 * running total.
 */
package com.zalremex.basedata.carfeeNew;

import android.text.TextUtils;

import com.zalremex.basedata.BaseList;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CarFeeNewListResult extends BaseList<CarFeeNewItemData> {

    public CarFeeStatistics carFeeStatistics;
    public CarFeeNewItemCostData costData;

    public static CarFeeNewListResult fromJson(JsonObject result, CarFeeNewItemCostData lastMonthCostData) {
        if (result == null) return null;

        CarFeeNewListResult list = new CarFeeNewListResult();
        list.label = result.getString("noResultsDesc");
        // havenext greater than 0 sets loaded.
        list.loaded = result.getLong("havenext") > 0;
        JsonArray array = result.getJsonArray("carFeeList");
        // An absent or empty array returns early, so carFeeStatistics stays null in that case.
        if (array == null || array.size() < 1) return list;

        String lastMonthLabel = null;
        CarFeeNewItemCostData costData = lastMonthCostData;
        // With no earlier page, a fresh total is started. With an earlier page, its label
        // suppresses a duplicate header for the same month.
        if (costData == null) {
            costData = new CarFeeNewItemCostData();
        } else {
            lastMonthLabel = costData.monthLabel;
        }

        for (int i = 0; i < array.size(); i++) {
            JsonObject subObj = (JsonObject) array.get(i);
            CarFeeNewItemData data = CarFeeNewItemData.fromJson(subObj);
            if (data == null || TextUtils.isEmpty(data.date)) continue;
            // a header item is inserted whenever a new month starts
            if (TextUtils.isEmpty(lastMonthLabel)) {
                costData.monthLabel = formatMonth(data.date);
                lastMonthLabel = costData.monthLabel;
                CarFeeNewItemData header = new CarFeeNewItemData();
                header.isHeader = true;
                header.costData = costData;
                list.costData = costData;

                list.addItem(header);
            } else if (!TextUtils.equals(costData.monthLabel, formatMonth(data.date))) {
                costData = new CarFeeNewItemCostData();
                costData.monthLabel = formatMonth(data.date);
                lastMonthLabel = costData.monthLabel;
                CarFeeNewItemData header = new CarFeeNewItemData();
                header.isHeader = true;
                header.costData = costData;

                list.costData = costData;
                list.addItem(header);
            }

            // Records without a date were skipped above, so only dated records are counted.
            list.costData = costData;
            costData.addCost(data.totalMoney);
            data.costData = costData;

            list.addItem(data);
        }

        JsonObject car = result.getJsonObject("carStatistics");
        if (car != null) {
            list.carFeeStatistics = CarFeeStatistics.fromJson(car);

        }
        return list;
    }

    /**
     * Parses text in the year-month-day pattern with Chinese unit characters and returns just the
     * year and month part in the same style. SimpleDateFormat.parse ignores trailing text, so a
     * time after the day still parses. Unparseable text yields the current month.
     */
    public static String formatMonth(String fullDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date;
        try {
            date = format.parse(fullDate);
        } catch (ParseException e) {
            date = new Date();
        }
        return new SimpleDateFormat("yyyy年MM月").format(date);
    }
}
