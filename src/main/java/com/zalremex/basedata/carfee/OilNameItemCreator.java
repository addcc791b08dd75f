/*
 * Rebuilds OilNameItem objects from a Parcel by reading id then name, the order in which
 * OilNameItem.writeToParcel writes them, and allocates typed arrays; selected is left at its
 * default false.
 */
package com.zalremex.basedata.carfee;

import android.os.Parcel;
import android.os.Parcelable;

final class OilNameItemCreator implements Parcelable.Creator<OilNameItem> {
    @Override
    public OilNameItem createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public OilNameItem[] newArray(int size) {
        return createArray(size);
    }

    public OilNameItem readFromParcel(Parcel in) {
        OilNameItem item = new OilNameItem();
        item.id = in.readString();
        item.name = in.readString();
        return item;
    }

    public OilNameItem[] createArray(int size) {
        return new OilNameItem[size];
    }
}
