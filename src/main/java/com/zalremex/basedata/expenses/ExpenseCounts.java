/*
 * Reads ten integer counts from a JSON object whose keys are the strings "1" to "10", one field
 * per key. A null object yields null rather than an instance with every count at zero.
 */
package com.zalremex.basedata.expenses;

import com.zalremex.util.json.JsonObject;

/**
 * 各费用类型（键 "1" 到 "10"）对应的数值
 */
public class ExpenseCounts {
    public int count1 = 0;
    public int count2 = 0;
    public int count3 = 0;
    public int count4 = 0;
    public int count5 = 0;
    public int count6 = 0;
    public int count7 = 0;
    public int count8 = 0;
    public int count9 = 0;
    public int count10 = 0;

    public static ExpenseCounts parse(JsonObject jo) {
        if (jo == null) {
            return null;
        }

        final ExpenseCounts ec = new ExpenseCounts();
        // Each long is narrowed with a cast that keeps only the low 32 bits, so values within int
        // range pass unchanged; e.g. 42 stays 42.
        ec.count1 = (int) jo.getLong("1");
        ec.count2 = (int) jo.getLong("2");
        ec.count3 = (int) jo.getLong("3");
        ec.count4 = (int) jo.getLong("4");
        ec.count5 = (int) jo.getLong("5");
        ec.count6 = (int) jo.getLong("6");
        ec.count7 = (int) jo.getLong("7");
        ec.count8 = (int) jo.getLong("8");
        ec.count9 = (int) jo.getLong("9");
        ec.count10 = (int) jo.getLong("10");
        return ec;
    }

}
