/*
 * Holds one insurance contact entry (id, name and phone). fromParams parses it from JSON, it
 * passes between components as a Parcelable, and equality is decided by itemId.
 */
package com.zalremex.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.core.model.BaseModel;
import com.zalremex.util.json.JsonParams;

public class InsurancePhoneItem extends BaseModel implements Parcelable {

	/**
	 * id
	 */
	public String itemId;

	/**
	 * name
	 */
	public String name;

	/**
	 * 电话
	 */
	public String phone;

	/**
	 * 是否选中
	 */
	public boolean checked;

	public InsurancePhoneItem() {

	}



	/**
	 * Returns null for null params. Otherwise it copies the id, name and phone keys and leaves
	 * checked false.
	 */
	public static InsurancePhoneItem fromParams(JsonParams params) {

		if (params == null) {
			return null;
		}

		InsurancePhoneItem item = new InsurancePhoneItem();

		item.itemId = params.getString("id");
		item.name = params.getString("name");
		item.phone = params.getString("phone");
		return item;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = super.equals(o);
		if (!ret) {
			if (!(o instanceof InsurancePhoneItem)) {
				return false;
			}

			// Falls back to comparing itemId when the base equals fails, so two separately parsed
			// objects with the same id count as equal.
			ret = TextUtils.equals(((InsurancePhoneItem) o).itemId, itemId);

		}
		return ret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// checked is not written, so a parceled copy comes back unchecked.
		dest.writeString(itemId);
		dest.writeString(name);
		dest.writeString(phone);
	}

	// 用来创建自定义的Parcelable的对象
	public static final Parcelable.Creator<InsurancePhoneItem> CREATOR = new InsurancePhoneItemCreator();

}
