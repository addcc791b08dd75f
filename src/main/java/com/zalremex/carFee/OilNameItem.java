/*
 * Holds one fuel grade's id and name read from JSON, plus a checked flag for UI selection, and
 * parcels the id and name; equality is decided by id.
 */
package com.zalremex.carFee;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.data.model.BaseModel;
import com.zalremex.util.json.JsonParams;

public class OilNameItem extends BaseModel implements Parcelable {
    
    public String id;
    
    public String name;
    
    /** UI 检测 */
    public boolean checked;
    
    public static OilNameItem fromDict(JsonParams body) {
        if (body == null) {
            return null;
        }
        OilNameItem obj = new OilNameItem();
        obj.id = body.getString("id");
        obj.name = body.getString("name");
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // checked is not written, so the selection state does not travel in the Parcel.
        dest.writeString(id);
        dest.writeString(name);
    }
    
    public static final Parcelable.Creator<OilNameItem> CREATOR = new OilNameItemCreator();
    
    @Override
    public boolean equals(Object o) {
        boolean equals = super.equals(o);
        if (equals) {
            return true;
        }else if(o instanceof OilNameItem){
            OilNameItem data  = (OilNameItem) o;
            // Two items with the same id are equal whatever their names, and two null ids also
            // match.
            if (TextUtils.equals(data.id, this.id)) {
                return true;
            }
        }
        return false;
    }
}
