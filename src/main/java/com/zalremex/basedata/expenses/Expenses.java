/*
 * Carries one expense record in two forms: a Parcel and a JSON upload. values() lists all 47
 * fields in one fixed order; writeToParcel writes them as a string array, and the Parcel
 * constructor reads them back by index. KEYS names only the first 29 positions, and toJson uses
 * them to turn a list into a JsonArray with one object per record.
 */
package com.zalremex.basedata.expenses;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalremex.database.cache.ExpenseContract.ExpenseColumns;
import com.zalremex.util.json.JsonArray;
import com.zalremex.util.json.JsonObject;

import java.util.ArrayList;

/**
 * 离线费用记录, one row of the provider's expenses table (sqlId is its _id). detailA..detailO,
 * location, currentCarId and currentCarName are form extras that the table does not keep.
 */
public class Expenses implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ExpensesCreator();

    /**
     * sqlId is kept only on the device: its slot in KEYS is null, and toJson starts after it.
     */
    public String sqlId;
    public String id;
    public String dataType;
    public String date;
    public String money;
    public String oilType;
    public String oilName;
    public String oilPrice;
    public String oilState;
    public String fuelCharge;
    public String fuelLeft;
    public String addressName;
    public String tankage;
    public String mileage;
    public String items;
    public String itemNames;
    public String upKeepItems;
    public String point;
    public String rules;
    public String duty;
    public String startAddressName;
    public String endAddressName;
    public String insuranceCompanyId;
    public String insuranceCompanyName;
    public String carInsuranceIds;
    public String carInsuranceNames;
    public String remark;
    public String carId;
    public String carTypeId;

    /**
     * These 18 fields sit at positions 29 to 46, past the end of KEYS, so they travel in the
     * Parcel but never in the JSON.
     */
    public String location;
    public String currentCarId;
    public String currentCarName;
    public String detailA, detailB, detailC, detailD, detailE, detailF, detailG, detailH;
    public String detailI, detailJ, detailK, detailL, detailM, detailN, detailO;

    public Expenses() {
    }

    /**
     * Reads back the array that writeToParcel wrote, so the indices must match values() one for
     * one. A Parcel holding fewer than 47 strings makes this throw ArrayIndexOutOfBoundsException.
     * A new field must go at the same index in both places.
     */
    public Expenses(Parcel in) {
        String[] v = in.createStringArray();
        sqlId = v[0]; id = v[1]; dataType = v[2]; date = v[3]; money = v[4]; oilType = v[5];
        oilName = v[6]; oilPrice = v[7]; oilState = v[8]; fuelCharge = v[9]; fuelLeft = v[10];
        addressName = v[11]; tankage = v[12]; mileage = v[13]; items = v[14]; itemNames = v[15];
        upKeepItems = v[16]; point = v[17]; rules = v[18]; duty = v[19]; startAddressName = v[20];
        endAddressName = v[21]; insuranceCompanyId = v[22]; insuranceCompanyName = v[23];
        carInsuranceIds = v[24]; carInsuranceNames = v[25]; remark = v[26]; carId = v[27];
        carTypeId = v[28]; location = v[29]; currentCarId = v[30]; currentCarName = v[31];
        detailA = v[32]; detailB = v[33]; detailC = v[34]; detailD = v[35]; detailE = v[36];
        detailF = v[37]; detailG = v[38]; detailH = v[39]; detailI = v[40]; detailJ = v[41];
        detailK = v[42]; detailL = v[43]; detailM = v[44]; detailN = v[45]; detailO = v[46];
    }

    /** Values in the order of keys(); the Parcel holds them in the same order plus the extras. */
    private String[] values() {
        return new String[]{sqlId, id, dataType, date, money, oilType, oilName, oilPrice, oilState,
                fuelCharge, fuelLeft, addressName, tankage, mileage, items, itemNames, upKeepItems,
                point, rules, duty, startAddressName, endAddressName, insuranceCompanyId,
                insuranceCompanyName, carInsuranceIds, carInsuranceNames, remark, carId, carTypeId,
                location, currentCarId, currentCarName, detailA, detailB, detailC, detailD, detailE,
                detailF, detailG, detailH, detailI, detailJ, detailK, detailL, detailM, detailN,
                detailO};
    }

    /** Server keys: the provider's columns. */
    private static final String[] KEYS = {null, ExpenseColumns.idColumn2, ExpenseColumns.dataTypeColumn,
            ExpenseColumns.dateColumn, ExpenseColumns.moneyColumn, ExpenseColumns.oilTypeColumn,
            ExpenseColumns.oilNameColumn, ExpenseColumns.oilPriceColumn, ExpenseColumns.oilStateColumn,
            ExpenseColumns.fuelChargeColumn, ExpenseColumns.fuelLeftColumn, ExpenseColumns.addressNameColumn,
            ExpenseColumns.tankageColumn, ExpenseColumns.mileageColumn, ExpenseColumns.itemsColumn,
            ExpenseColumns.itemNamesColumn, ExpenseColumns.upKeepItemsColumn, ExpenseColumns.pointColumn,
            ExpenseColumns.rulesColumn, ExpenseColumns.dutyColumn, ExpenseColumns.startAddressNameColumn,
            ExpenseColumns.endAddressNameColumn, ExpenseColumns.insuranceCompanyIdColumn,
            ExpenseColumns.insuranceCompanyNameColumn, ExpenseColumns.carInsuranceIdsColumn,
            ExpenseColumns.carInsuranceNamesColumn, ExpenseColumns.remarkColumn, ExpenseColumns.carIdColumn,
            ExpenseColumns.carTypeIdColumn};

    /**
     * For each record, positions 1 to 28 become string entries keyed by KEYS, and null is written
     * as "". For example, a record with money unset sends "" under moneyColumn. An empty list
     * gives an empty array, while a null list or element throws NullPointerException.
     */
    public static JsonArray toJson(ArrayList<Expenses> list) {
        JsonArray array = new JsonArray();
        for (Expenses e : list) {
            String[] v = e.values();
            JsonObject obj = new JsonObject();
            // Starts at index 1 because the key at index 0 is null.
            for (int i = 1; i < KEYS.length; i++) {
                obj.putString(KEYS[i], v[i] == null ? "" : v[i]);
            }
            array.add(obj);
        }
        return array;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is a single array write, so the layout is exactly that of values(). Adding a field
        // there without matching the constructor shifts every later field when the Parcel is read.
        dest.writeStringArray(values());
    }
}
