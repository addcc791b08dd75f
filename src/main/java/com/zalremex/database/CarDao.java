package com.zalremex.database;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Cars of the old app's database. Its schema is not described anywhere in this code; the table
 * and column names below are the ones assumed for it (one column per CarRecord field).
 */
public class CarDao {

    public CarDao(Context context) {
        DatabaseHelper.init(context);
    }

    public List<CarRecord> queryAll() {
        List<CarRecord> list = new ArrayList<CarRecord>();
        Cursor c = DatabaseHelper.getInstance().open("cafecar.db").rawQuery("SELECT * FROM car", null);
        try {
            while (c.moveToNext()) {
                CarRecord r = new CarRecord();
                r.id = c.getInt(c.getColumnIndexOrThrow("id"));
                r.userId = ExpenseDao.text(c, "user_id");
                r.plateNumber = ExpenseDao.text(c, "plate_number");
                r.brand = ExpenseDao.text(c, "brand");
                r.series = ExpenseDao.text(c, "series");
                r.model = ExpenseDao.text(c, "model");
                r.buyDate = ExpenseDao.text(c, "buy_date");
                r.engineNumber = ExpenseDao.text(c, "engine_number");
                r.vin = ExpenseDao.text(c, "vin");
                r.color = ExpenseDao.text(c, "color");
                r.insuranceCompany = ExpenseDao.text(c, "insurance_company");
                r.insuranceDate = ExpenseDao.text(c, "insurance_date");
                r.inspectionDate = ExpenseDao.text(c, "inspection_date");
                r.remark = ExpenseDao.text(c, "remark");
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
