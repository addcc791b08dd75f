/*
 * A Parcelable creator for Expenses that leaves all field reading to the Expenses(Parcel)
 * constructor; the untyped createFromParcel and newArray forward to readParcel and createArray.
 */
package com.zalremex.basedata.expenses;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpensesCreator implements
        Parcelable.Creator {
    ExpensesCreator() {
    }

    public Expenses readParcel(Parcel parcel) {
        return new Expenses(parcel);
    }

    public Expenses[] createArray(int size) {
        return new Expenses[size];
    }

    public Object createFromParcel(Parcel parcel) {
        return readParcel(parcel);
    }

    public Object[] newArray(int size) {
        return createArray(size);
    }

}
