/*
 * A Parcelable creator for AdverData that leaves all field reading to the AdverData(Parcel)
 * constructor; the untyped createFromParcel and newArray forward to readParcel and createArray.
 */
package com.zalremex.basedata.home;

import android.os.Parcel;
import android.os.Parcelable;

final class AdverDataCreator implements
        Parcelable.Creator {
    AdverDataCreator() {
    }

    public AdverData readParcel(Parcel parcel) {
        return new AdverData(parcel);
    }

    public AdverData[] createArray(int size) {
        return new AdverData[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return readParcel(parcel);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

}
