/*
 * Holds a user's profile details. fromMap fills them from a JsonObject map and applies defaults
 * for empty values, and UserInfoDataCreator rebuilds the object from a Parcel. Parceling copies
 * the fields exactly as they are; defaults are applied only in fromMap.
 */
package com.zalremex.basedata.usercenter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.util.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoData implements Parcelable {

	public String avatar;
	public String mobile;
	public String nickName;
	public String name;
	public String sex;
	public String birthday;
	public String country;
	public String province;
	public String city;
	public String area;

	/**
	 * Same formatting as in AccountInfo: a new formatter on each call, using the default time
	 * zone.
	 */
	private static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static UserInfoData fromMap(JsonObject data) {
		if (data == null) {
			return null;
		}
		UserInfoData ui = new UserInfoData();
		ui.mobile = data.getString("mobile");
		ui.nickName = data.getString("nick_name");
		// An empty nickname gets a fixed default, so nickName is never empty after parsing.
		if (TextUtils.isEmpty(ui.nickName)) {
			ui.nickName = "车主";
		}
		ui.name = data.getString("name");
		
		ui.sex = data.getString("sex");
		// An empty sex becomes "1", and the empty birthday check below substitutes today's date.
		if (TextUtils.isEmpty(ui.sex)) {
			ui.sex = "1";
		}
		ui.birthday = data.getString("birthday");
		if (TextUtils.isEmpty(ui.birthday)) {
			ui.birthday = formatDate(new Date());
		}
		ui.country = data.getString("country");
		ui.province = data.getString("province");
		String city = data.getString("city");
		// A null city first becomes "", and the value is trimmed before the emptiness check. A
		// city made only of spaces therefore also falls back to the fixed default city.
		ui.city = city == null ? "" : city.trim();
		if (TextUtils.isEmpty(ui.city)) {
			ui.city = "北京市";
		}
		ui.area = data.getString("area");
		ui.avatar = data.getString("avart");
		return ui;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match UserInfoDataCreator.createFromParcel read for read, because
	 * Parcel values are positional.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(avatar);
		dest.writeString(mobile);
		dest.writeString(nickName);
		dest.writeString(name);
		dest.writeString(sex);
		dest.writeString(birthday);
		dest.writeString(country);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(area);
	}

	/**
	 * Android looks up the Parcel factory through this public static field named CREATOR.
	 */
	public static final Creator<UserInfoData> CREATOR = new UserInfoDataCreator();
}
