package com.zalremex.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.basedata.carfeeNew.CarFeeNewItemData;

import java.util.ArrayList;

/**
 * The user's values: session, chosen car, city, phones, H5 links and small counters. They live in
 * the private file "UserPrefs_cm" of the application context.
 */
public class UserPrefs {
    private static final UserPrefs instance = new UserPrefs();

    /** Keys of the chosen car, in the order getCarInfo returns them. */
    private static final String[] CAR_KEYS = {"car_id", "car_series_name", "car_no", "car_series_pic",
            "car_tankage", "car_type_id"};

    public static UserPrefs getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(
                UserPrefs.class.getSimpleName() + "_cm", Context.MODE_PRIVATE);
    }

    /**
     * Defaults to "", never null, because the database queries filter on it.
     */
    public String getUid() {
        return prefs().getString("uid", "");
    }

    public void setUid(String uid) {
        prefs().edit().putString("uid", uid).commit();
    }

    public String getSidmEditor() {
        return prefs().getString("sid", "");
    }

    public void setSidmEditor(String sid) {
        prefs().edit().putString("sid", sid).commit();
    }

    /** The same value as getSidmEditor. */
    public String getSid() {
        return getSidmEditor();
    }

    /**
     * Returns [carId, seriesName, carNo, seriesPic, tankage, carTypeId], or null when no car is
     * saved.
     */
    public ArrayList<String> getCarInfo() {
        SharedPreferences p = prefs();
        if (!p.contains(CAR_KEYS[0])) {
            return null;
        }
        ArrayList<String> info = new ArrayList<String>();
        for (String key : CAR_KEYS) {
            info.add(p.getString(key, null));
        }
        return info;
    }

    public void saveCarInfo(String carId, String seriesName, String carNo, String seriesPic, long tankage, String carTypeId) {
        String[] values = {carId, seriesName, carNo, seriesPic, tankage + "", carTypeId};
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < CAR_KEYS.length; i++) {
            editor.putString(CAR_KEYS[i], values[i]);
        }
        editor.commit();
    }

    public void clearCarInfo() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : CAR_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }

    public int getCarVersion() {
        return prefs().getInt("car_version", 0);
    }

    public void setCarVersion(int version) {
        prefs().edit().putInt("car_version", version).commit();
    }

    /**
     * True once the server has sent a car version, so cached car lists are checked against it.
     */
    public boolean isCarVersionNeed() {
        return getCarVersion() != 0;
    }

    public String getCity() {
        return prefs().getString("city", null);
    }

    public void setCity(String city) {
        prefs().edit().putString("city", city).commit();
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    /**
     * Defaults to "", because callers trim the value without a null check.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public String getUserPhone() {
        return prefs().getString("user_phone", null);
    }

    public void setUserPhone(String phone) {
        prefs().edit().putString("user_phone", phone).commit();
    }

    public String getBackPhone() {
        return prefs().getString("back_phone", null);
    }

    public void setBackPhone(String phone) {
        prefs().edit().putString("back_phone", phone).commit();
    }

    /**
     * The last fuel entry, kept as its Parcel bytes in Base64. Returns null when none is saved.
     */
    public CarFeeNewItemData getLastConsumption() {
        String text = prefs().getString("last_consumption", null);
        if (text == null) {
            return null;
        }
        byte[] data = Base64.decode(text, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return CarFeeNewItemData.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public void saveLastConsumption(CarFeeNewItemData fee) {
        Parcel parcel = Parcel.obtain();
        try {
            fee.writeToParcel(parcel, 0);
            String text = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
            prefs().edit().putString("last_consumption", text).commit();
        } finally {
            parcel.recycle();
        }
    }
}
