/*
 * Rebuilds InsurancePhoneItem objects from a Parcel, reading id, name and phone in the order
 * writeToParcel wrote them. The raw Creator methods createFromParcel and newArray only forward to
 * the typed readParcel and createArray.
 */
package com.zalremex.basedata.data;

import android.os.Parcel;
import android.os.Parcelable;

final class InsurancePhoneItemCreator implements Parcelable.Creator {
    InsurancePhoneItemCreator() {
    }

    public InsurancePhoneItem readParcel(Parcel parcel) {
        InsurancePhoneItem m = new InsurancePhoneItem();
        m.id = parcel.readString();
        m.name = parcel.readString();
        m.phone = parcel.readString();
        return m;
    }

    public InsurancePhoneItem[] createArray(int size) {
        return new InsurancePhoneItem[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return readParcel(parcel);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

}
