/*
 * Recreates a UserInfoData by reading its ten strings in the order writeToParcel writes them, from
 * avatar first to area last. newArray backs array reads from a Parcel.
 */
package com.zalremex.basedata.usercenter;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoDataCreator implements Parcelable.Creator<UserInfoData> {

	@Override
	public UserInfoData createFromParcel(Parcel source) {
		UserInfoData ui = new UserInfoData();
		ui.avatar = source.readString();
		ui.mobile = source.readString();
		ui.nickName = source.readString();
		ui.name = source.readString();
		ui.sex = source.readString();
		ui.birthday = source.readString();
		ui.country = source.readString();
		ui.province = source.readString();
		ui.city = source.readString();
		ui.area = source.readString();
		return ui;
	}

	@Override
	public UserInfoData[] newArray(int size) {
		return new UserInfoData[size];
	}
}
