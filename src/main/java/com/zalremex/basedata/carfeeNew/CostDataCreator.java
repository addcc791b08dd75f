/*
 * Rebuilds a CarFeeNewItemCostData by reading monthLabel and then totalCost. Any writer must put
 * these two values in that order, and all other fields keep their defaults.
 */
package com.zalremex.basedata.carfeeNew;

import android.os.Parcel;
import android.os.Parcelable;

final class CostDataCreator implements Parcelable.Creator<CarFeeNewItemCostData> {
    @Override
    public CarFeeNewItemCostData createFromParcel(Parcel source) {
        CarFeeNewItemCostData data = new CarFeeNewItemCostData();
        data.monthLabel = source.readString();
        data.totalCost = source.readFloat();
        return data;
    }

    @Override
    public CarFeeNewItemCostData[] newArray(int size) {
        return new CarFeeNewItemCostData[size];
    }
}
