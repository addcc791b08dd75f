/*
 * Holds a user's profile as ten strings, built from a parsed response map and written into a
 * Parcel. fromResponseMap returns null for a null map; otherwise it reads each key and fills
 * defaults for an empty nickname, sex, birthday or city. writeToParcel writes the fields in a
 * fixed order, and the creator has to read them back in that same order.
 */
package com.zalremex.usercenter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalremex.util.json.JsonParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoData implements Parcelable {
	// 头像
	public String avatar;
	// 手机号
	public String mobile;
	// 昵称
	public String nickName;
	// 真实姓名
	public String name;
	// 性别（默认 1）
	public String sex;
	// 出生日期
	public String birthday;
	// 国家
	public String country;
	// 省份
	public String province;
	// 城市
	public String city;
	// 地区
	public String area;

	public static UserInfoData fromResponseMap(JsonParams map) {
		if (map == null) {
			return null;
		}
		UserInfoData user = new UserInfoData();
		user.mobile = map.getString("mobile");

		user.nickName = map.getString("nick_name");
		if (TextUtils.isEmpty(user.nickName)) {
			user.nickName = "车主";
		}
		user.name = map.getString("name");
		user.sex = map.getString("sex");
		// An empty or missing sex value becomes "1".
		if (TextUtils.isEmpty(user.sex)) {
			user.sex = "1";
		}
		user.birthday = map.getString("birthday");
		if (TextUtils.isEmpty(user.birthday)) {
			// A missing birthday becomes today's date in yyyy-MM-dd form.
			user.birthday = formatDate(new Date());
		}
		user.country = map.getString("country");
		user.province = map.getString("province");
		user.city = map.getString("city");
		// Null becomes "" before trimming, so a whitespace-only city such as "  " also ends up
		// empty and gets the default.
		if (user.city == null) {
			user.city = "";
		} else {
			user.city = user.city.trim();
		}
		if (TextUtils.isEmpty(user.city)) {
			user.city = "北京市";
		}
		user.area = map.getString("area");
		// The avatar is read from the key "avart".
		user.avatar = map.getString("avart");
		return user;
	}


	/**
	 * Rebuilds instances from a Parcel; it must read the strings in writeToParcel's order.
	 */
	public static final Parcelable.Creator<UserInfoData> CREATOR = new UserInfoDataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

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

	private static String formatDate(Date date) {
		// Builds a new formatter on each call using the default locale.
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
