package com.zalremex.basedata.carfeeNew;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 月份分组头的数据: the month label and the total of the items under it. The header and its
 * items share one instance, so addCost totals the group.
 */
public class CarFeeNewItemCostData implements Parcelable {
    public static final Parcelable.Creator<CarFeeNewItemCostData> CREATOR = new CostDataCreator();

    public String monthLabel;
    public float totalCost;

    public void addCost(float cost) {
        totalCost += cost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(monthLabel);
        dest.writeFloat(totalCost);
    }
}
