/*
 * Rebuilds Maintenance items from a Parcel by reading id, name and parentId in the order
 * Maintenance.writeToParcel wrote them; the untyped createFromParcel and newArray forward to the
 * typed readParcel and createArray.
 */
package com.zalremex.basedata.categorydata;

import android.os.Parcel;
import android.os.Parcelable;

final class MaintenanceCreator implements Parcelable.Creator {
    MaintenanceCreator() {
    }

    public Maintenance readParcel(Parcel parcel) {
        Maintenance m = new Maintenance();
        m.id = parcel.readString();
        m.name = parcel.readString();
        // topLevel is not set here, so it stays false even when parentId is "0".
        m.parentId = parcel.readString();
        return m;
    }

    public Maintenance[] createArray(int size) {
        return new Maintenance[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return readParcel(parcel);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

}
