/*
 * Rebuilds items from a Parcel through the protected CarFeeNewItemData constructor; newArray
 * returns an array of nulls.
 */
package com.zalremex.basedata.carfeeNew;

import android.os.Parcel;
import android.os.Parcelable;

final class CarFeeNewItemDataCreator implements Parcelable.Creator<CarFeeNewItemData>{

    @Override
    public CarFeeNewItemData createFromParcel(Parcel source) {
        return new CarFeeNewItemData(source);
    }

    @Override
    public CarFeeNewItemData[] newArray(int size) {
        return new CarFeeNewItemData[size];
    }
}
