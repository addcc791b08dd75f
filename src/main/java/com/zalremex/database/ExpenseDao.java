/*
 * Reads the expense rows of one old-app car from cafecar.db. The five public queries differ only
 * in table name and share a single cursor loop. A DAO must be constructed before any query,
 * because query relies on the instance that DatabaseHelper.init creates.
 */
package com.zalremex.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of the old app's database, one table per kind. As for CarDao, the table and column
 * names are the ones assumed for that schema.
 */
public class ExpenseDao {

    public ExpenseDao(Context context) {
        DatabaseHelper.init(context);
    }

    public List<ExpenseRecord> queryServiceRecords(int carId) { return query("service_record", carId); }
    public List<ExpenseRecord> queryTollRecords(int carId) { return query("toll_record", carId); }
    public List<ExpenseRecord> queryFineRecords(int carId) { return query("fine_record", carId); }
    public List<ExpenseRecord> queryParkingRecords(int carId) { return query("parking_record", carId); }
    public List<ExpenseRecord> queryRepairRecords(int carId) { return query("repair_record", carId); }

    private List<ExpenseRecord> query(String table, int carId) {
        List<ExpenseRecord> list = new ArrayList<ExpenseRecord>();
        Cursor c = DatabaseHelper.getInstance().open("cafecar.db")
                .rawQuery("SELECT * FROM " + table + " WHERE car_id = ?", new String[]{String.valueOf(carId)});
        try {
            while (c.moveToNext()) {
                ExpenseRecord r = new ExpenseRecord();
                r.date = text(c, "date");
                r.cost = text(c, "cost");
                r.mileage = text(c, "mileage");
                r.unitPrice = text(c, "unit_price");
                r.itemName = text(c, "item_name");
                r.detail = text(c, "detail");
                r.location = text(c, "location");
                list.add(r);
            }
        } finally {
            // The finally block frees the cursor even when reading a row throws. The database
            // itself stays open inside DatabaseHelper for later queries.
            c.close();
        }
        return list;
    }

    /** The column's text, null when the table has no such column. */
    static String text(Cursor c, String column) {
        // getColumnIndex gives -1 for an unknown column, so one reader serves tables with
        // different column sets: in a table without unit_price, unitPrice is null. CarDao uses it
        // the same way.
        int i = c.getColumnIndex(column);
        return i < 0 ? null : c.getString(i);
    }
}
