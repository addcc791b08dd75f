/*
 * Holds one fee summary for the home screen, parsed from JSON, where data1 and data2 fill note1
 * and note2.
 */
package com.zalremex.basedata.home;

import com.zalremex.util.json.JsonObject;

/**
 * 首页各种费用的信息
 * 
 */
public class FeeDetail {
    public int feeType;
    public String totalFee;
    public String note1;
    public String note2;

    public static FeeDetail parse(JsonObject jo) {
        // There is no null check, so jo must be non-null; feeType is narrowed from long and is the
        // key FeeTypeComparator sorts on.
        final FeeDetail fd = new FeeDetail();
        fd.feeType = (int) jo.getLong("feeType");
        fd.totalFee = jo.getString("totalFee");
        fd.note1 = jo.getString("data1");
        fd.note2 = jo.getString("data2");
        return fd;
    }
}
