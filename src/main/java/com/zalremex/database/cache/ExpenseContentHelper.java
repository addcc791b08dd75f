/*
 * Stores and reads Expenses through a ContentResolver at the expense content URI. On the way in
 * each object becomes ContentValues, and on the way out each row is read back from a cursor. An
 * insert returns the new row id, a read returns every row in _id order, and an update or single
 * delete matches by local _id or, when set, by id. Deleting a whole list removes the rows one _id
 * at a time in a single applyBatch call. It implements ExpenseUris so the URI and column constants
 * can be used unqualified.
 */
package com.zalremex.database.cache;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zalremex.basedata.expenses.Expenses;
import com.zalremex.database.cache.ExpenseContract.ExpenseUris;

import java.util.ArrayList;

public class ExpenseContentHelper implements ExpenseUris {

    public final String daoName = "com.db.sublist.subjectListDao";

    /**
     * 增
     */
    public static long insertExpense(ContentResolver resolver, Expenses expenses) {
        // Stays -1 when expenses is null or the insert throws, so a caller must check for -1
        // before using the id.
        long recordId = -1;
        try {
            if (expenses != null) {
                ContentValues values = toContentValues(expenses);
                Uri uri = resolver.insert(contentUri, values);
                // parseId reads the trailing number of the returned URI; a null uri throws here,
                // the catch below takes it, and -1 is returned.
                recordId = ContentUris.parseId(uri);
            }
        } catch (Exception e) {
            // Any exception, including one from the provider, is printed and swallowed.
            e.printStackTrace();
        }
        return recordId;
    }

    /**
     * 删
     */
    public static void deleteExpense(ContentResolver resolver, Expenses expenses) {
        // Matches a row by local _id or by id. Any row matching either value is deleted, including
        // other rows that share the same id. A row without an id is matched by _id only.
        resolver.delete(contentUri, selectionFor(expenses), selectionArgsFor(expenses));
    }

    /**
     * 删除整个列表
     */
    public static void deleteAllExpenses(ContentResolver resolver) {
        // Rows are read first because the batch delete matches each one by its _id; for an empty
        // table queryAllExpenses gives null and nothing is sent.
        ArrayList<Expenses> expenses = queryAllExpenses(resolver);
        if (expenses != null) {
            deleteExpenses(resolver, expenses);
        }
    }

    /**
     * 改
     */
    public static void updateExpense(ContentResolver resolver, Expenses expenses) {
        // A null expenses throws here, unlike in insertExpense; toContentValues leaves out _id, so
        // the update never changes the key but writes every other column, nulls included, over
        // each matched row.
        ContentValues values = toContentValues(expenses);
        resolver.update(contentUri, values, selectionFor(expenses), selectionArgsFor(expenses));
    }

    /**
     * 查
     */
    public static ArrayList<Expenses> queryAllExpenses(ContentResolver resolver) {

        Expenses expenses = null;
        ArrayList<Expenses> expensesList = null;
        // A null projection and selection return every column of every row, sorted by _id
        // ascending.
        Cursor cursor = resolver.query(contentUri, null, null, null, defaultSortOrder);
        // A null cursor and an empty result both give null, not an empty list.
        if (cursor == null)
            return null;
        try {
            if (!cursor.moveToFirst()) {
                return null;
            } else {
                expensesList = new ArrayList<Expenses>();
                // The list exists before these lookups, so if any column is missing
                // getColumnIndexOrThrow throws, the catch takes it, and the method returns an
                // empty list instead of null.
                int sqlID = cursor.getColumnIndexOrThrow("_id");
                int id = cursor.getColumnIndexOrThrow("id");
                int dataType = cursor.getColumnIndexOrThrow("dataType");
                int date = cursor.getColumnIndexOrThrow("date");
                int money = cursor.getColumnIndexOrThrow("money");

                int oilType = cursor.getColumnIndexOrThrow("oilType");
                int oilname = cursor.getColumnIndexOrThrow("oilname");
                int oilPrice = cursor.getColumnIndexOrThrow("oilPrice");
                int oilState = cursor.getColumnIndexOrThrow("oilState");
                int fuelCharge = cursor.getColumnIndexOrThrow("fuelCharge");
                int fuel_left = cursor.getColumnIndexOrThrow("fuel_left");
                int address_name = cursor.getColumnIndexOrThrow("address_name");

                int tankage = cursor.getColumnIndexOrThrow("tankage");
                int mileage = cursor.getColumnIndexOrThrow("mileage");
                int items = cursor.getColumnIndexOrThrow("items");
                int itemnames = cursor.getColumnIndexOrThrow("itemnames");
                int upKeepItems = cursor.getColumnIndexOrThrow("upKeepItems");

                int point = cursor.getColumnIndexOrThrow("point");
                int rules = cursor.getColumnIndexOrThrow("rules");
                int duty = cursor.getColumnIndexOrThrow("duty");

                int start_address_name = cursor.getColumnIndexOrThrow("start_address_name");
                int end_address_name = cursor.getColumnIndexOrThrow("end_address_name");

                int insuranceCompanyid = cursor.getColumnIndexOrThrow("InsuranceCompanyid");
                int InsuranceCompanyName = cursor.getColumnIndexOrThrow("InsuranceCompanyName");
                int carInsuranceIds = cursor.getColumnIndexOrThrow("CarInsuranceIds");
                int carInsurancenames = cursor.getColumnIndexOrThrow("CarInsurancenames");

                int remark = cursor.getColumnIndexOrThrow("remark");

                int car_id = cursor.getColumnIndexOrThrow("car_id");
                int cartype_id = cursor.getColumnIndexOrThrow("cartype_id");


                do {
                    // Every column is read as a string whatever its stored type, and a SQL NULL
                    // becomes null.
                    String s_sqlID = cursor.getString(sqlID);
                    String s_id = cursor.getString(id);
                    String s_dataType = cursor.getString(dataType);

                    String s_date = cursor.getString(date);
                    String s_money = cursor.getString(money);
                    String s_oilType = cursor.getString(oilType);
                    String s_oilname = cursor.getString(oilname);
                    String s_oilPrice = cursor.getString(oilPrice);

                    String s_oilState = cursor.getString(oilState);
                    String s_fuelCharge = cursor.getString(fuelCharge);
                    String s_fuel_left = cursor.getString(fuel_left);
                    String s_address_name = cursor.getString(address_name);
                    String s_tankage = cursor.getString(tankage);

                    String s_mileage = cursor.getString(mileage);
                    String s_items = cursor.getString(items);
                    String s_itemnames = cursor.getString(itemnames);
                    String s_upKeepItems = cursor.getString(upKeepItems);
                    String s_point = cursor.getString(point);

                    String s_rules = cursor.getString(rules);
                    String s_duty = cursor.getString(duty);
                    String s_start_address_name = cursor.getString(start_address_name);
                    String s_end_address_name = cursor.getString(end_address_name);

                    String s_insuranceCompanyid = cursor.getString(insuranceCompanyid);
                    String s_InsuranceCompanyName = cursor.getString(InsuranceCompanyName);
                    String s_carInsuranceIds = cursor.getString(carInsuranceIds);
                    String s_carInsurancenames = cursor.getString(carInsurancenames);

                    String s_remark = cursor.getString(remark);

                    String s_car_id = cursor.getString(car_id);
                    String s_cartype_id = cursor.getString(cartype_id);

                    expenses = new Expenses();
                    // sqlId carries the row's _id, which deleteExpense, updateExpense and
                    // deleteExpenses all match on.
                    expenses.sqlId = s_sqlID;
                    expenses.id = s_id;
                    expenses.dataType = s_dataType;

                    expenses.date = s_date;
                    expenses.money = s_money;
                    expenses.oilType = s_oilType;
                    expenses.oilName = s_oilname;
                    expenses.oilPrice = s_oilPrice;

                    expenses.oilState = s_oilState;
                    expenses.fuelCharge = s_fuelCharge;
                    expenses.fuelLeft = s_fuel_left;
                    expenses.addressName = s_address_name;
                    expenses.tankage = s_tankage;

                    expenses.mileage = s_mileage;
                    expenses.items = s_items;
                    expenses.itemNames = s_itemnames;
                    expenses.upKeepItems = s_upKeepItems;
                    expenses.point = s_point;

                    expenses.rules = s_rules;
                    expenses.duty = s_duty;
                    expenses.startAddressName = s_start_address_name;
                    expenses.endAddressName = s_end_address_name;

                    expenses.insuranceCompanyId = s_insuranceCompanyid;
                    expenses.insuranceCompanyName = s_InsuranceCompanyName;
                    expenses.carInsuranceIds = s_carInsuranceIds;
                    expenses.carInsuranceNames = s_carInsurancenames;

                    expenses.remark = s_remark;
                    expenses.carId = s_car_id;
                    expenses.carTypeId = s_cartype_id;

                    expensesList.add(expenses);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // return the rows read so far
        } finally {
            // The finally block closes the cursor on every path, the early return for an empty
            // result included.
            cursor.close();
        }

        return expensesList;
    }

    /**
     * 删除某个列表
     */
    public static void deleteExpenses(ContentResolver resolver, ArrayList<Expenses> list) {
        try {
            // A null list is ignored; an empty list still calls applyBatch, with no operations.
            if (list == null) {
                return;
            }
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (int i = 0; i < list.size(); i++) {
                Expenses expenses = list.get(i);

                ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(contentUri);
                // Each delete matches _id only, unlike deleteExpense, so rows that share an id but
                // have other keys stay.
                builder.withSelection("_id=?", new String[]{expenses.sqlId});
                operations.add(builder.build());
            }
            // All deletes go to the provider authority in one call; either checked exception is
            // printed and not rethrown, so the method returns normally.
            resolver.applyBatch(ExpenseContract.authority, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

    }

    private static String selectionFor(Expenses expenses) {
        // Example: id "A7" and sqlId "3" give "_id=? or id=?" with args {"3", "A7"}; a null or
        // empty id gives "_id=?" with {"3"}.
        return !TextUtils.isEmpty(expenses.id) ? "_id=? or id=?" : "_id=?";
    }

    private static String[] selectionArgsFor(Expenses expenses) {
        // Must test expenses.id exactly as selectionFor does, so the count of ? placeholders
        // matches the count of arguments.
        return !TextUtils.isEmpty(expenses.id) ? new String[]{expenses.sqlId, expenses.id} : new String[]{expenses.sqlId};
    }

    private static ContentValues toContentValues(Expenses expenses) {

        // _id is never put, so the provider assigns it on insert and an update leaves it as it is;
        // every other column in ExpenseColumns is written, nulls included.
        ContentValues values = new ContentValues();

        values.put(idColumn2, expenses.id);
        values.put(dataTypeColumn, expenses.dataType);
        values.put(dateColumn, expenses.date);
        values.put(moneyColumn, expenses.money);
        values.put(oilTypeColumn, expenses.oilType);
        values.put(oilNameColumn, expenses.oilName);

        values.put(oilPriceColumn, expenses.oilPrice);
        values.put(oilStateColumn, expenses.oilState);
        values.put(fuelChargeColumn, expenses.fuelCharge);
        values.put(fuelLeftColumn, expenses.fuelLeft);
        values.put(addressNameColumn, expenses.addressName);

        values.put(tankageColumn, expenses.tankage);
        values.put(mileageColumn, expenses.mileage);
        values.put(itemsColumn, expenses.items);
        values.put(itemNamesColumn, expenses.itemNames);
        values.put(upKeepItemsColumn, expenses.upKeepItems);

        values.put(pointColumn, expenses.point);
        values.put(rulesColumn, expenses.rules);
        values.put(dutyColumn, expenses.duty);

        values.put(startAddressNameColumn, expenses.startAddressName);
        values.put(endAddressNameColumn, expenses.endAddressName);

        values.put(insuranceCompanyIdColumn, expenses.insuranceCompanyId);
        values.put(insuranceCompanyNameColumn, expenses.insuranceCompanyName);

        values.put(carInsuranceIdsColumn, expenses.carInsuranceIds);
        values.put(carInsuranceNamesColumn, expenses.carInsuranceNames);

        values.put(remarkColumn, expenses.remark);
        values.put(carIdColumn, expenses.carId);
        values.put(carTypeIdColumn, expenses.carTypeId);

        return values;
    }
}
