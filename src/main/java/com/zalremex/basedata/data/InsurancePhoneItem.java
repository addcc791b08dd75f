/*
 * Represents an insurance company with its contact phone, parsed from JSON and compared by id. It
 * is passed between components as a Parcelable, and InsurancePhoneItemCreator reads its three
 * string fields back in write order.
 */
package com.zalremex.basedata.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

/**
 * 保险公司及联系电话数据
 */
public class InsurancePhoneItem extends BaseListItem implements Parcelable {
    public String id;
    public String name;
    public String phone;

    /**
     * Selection state stays local because parse does not set it and writeToParcel does not write
     * it, so both a parsed item and an unparcelled item start unselected.
     */
    public boolean selected;

    public static InsurancePhoneItem parse(JsonObject jo) {
        if (jo == null) {
            return null;
        }
        final InsurancePhoneItem i = new InsurancePhoneItem();
        i.id = jo.getString("id");
        i.name = jo.getString("name");
        i.phone = jo.getString("phone");
        return i;
    }

    @Override
    public boolean equals(Object o) {
        // Tries the inherited equals first, then falls back to matching ids, so two separately
        // parsed entries for the same company compare equal; two null ids also match through
        // TextUtils.equals.
        boolean r = super.equals(o);
        if (!r) {
            if (o instanceof InsurancePhoneItem) {
                InsurancePhoneItem m = (InsurancePhoneItem) o;
                if (TextUtils.equals(m.id, id)) {
                    r = true;
                }
            }

        }
        return r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, phone is the contract with InsurancePhoneItemCreator.readParcel, and
        // changing one side without the other swaps fields.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
    }

    /**
     * Parcelable
     */
    public static final Creator<InsurancePhoneItem> CREATOR = new InsurancePhoneItemCreator();
}
