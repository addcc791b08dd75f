/*
 * Holds a selectable oil name with its id, built from JSON and passed as a Parcelable. Only id and
 * name are parceled, so selected comes back false after a round trip.
 */
package com.zalremex.basedata.carfee;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.basedata.BaseListItem;
import com.zalremex.util.json.JsonObject;

public class OilNameItem extends BaseListItem implements Parcelable {
    public String id;
    public String name;
    public boolean selected;

    public static OilNameItem fromRecord(JsonObject v) {
        if (v == null) {
            return null;
        }
        OilNameItem item = new OilNameItem();
        item.id = v.getString("id");
        item.name = v.getString("name");
        return item;
    }

    /**
     * Falls back to comparing ids when super.equals reports a mismatch, so two OilNameItem objects
     * with the same id, or both with null ids, count as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean b = super.equals(o);
        if (!b) {
            if (o instanceof OilNameItem) {
                b = TextUtils.equals(((OilNameItem) o).id, id);
            }
        }
        return b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<OilNameItem> CREATOR = new OilNameItemCreator();
}
