/*
 * Rebuilds CarFeeItemData objects from a Parcel through CarFeeItemData's Parcel constructor, and
 * allocates typed arrays for array reads; CarFeeItemData exposes it as CREATOR.
 */
package com.zalremex.basedata.carfee;

import android.os.Parcel;
import android.os.Parcelable;

final class CarFeeItemCreator implements Parcelable.Creator<CarFeeItemData> {
    @Override
    public CarFeeItemData createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public CarFeeItemData[] newArray(int size) {
        return createArray(size);
    }

    public CarFeeItemData readFromParcel(Parcel in) {
        return new CarFeeItemData(in);
    }

    public CarFeeItemData[] createArray(int size) {
        return new CarFeeItemData[size];
    }
}
