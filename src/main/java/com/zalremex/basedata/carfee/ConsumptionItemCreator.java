/*
 * Rebuilds ConsumptionItem objects from a Parcel through ConsumptionItem's Parcel constructor, and
 * allocates typed arrays; ConsumptionItem exposes it as CREATOR. The two overridden methods only
 * delegate to the public helpers.
 */
package com.zalremex.basedata.carfee;

import android.os.Parcel;
import android.os.Parcelable;

final class ConsumptionItemCreator implements Parcelable.Creator<ConsumptionItem> {

    @Override
    public ConsumptionItem createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public ConsumptionItem[] newArray(int size) {
        return createArray(size);
    }

    public ConsumptionItem readFromParcel(Parcel in) {
        return new ConsumptionItem(in);
    }

    public ConsumptionItem[] createArray(int size) {
        return new ConsumptionItem[size];
    }
}
