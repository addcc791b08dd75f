/*
 * Rebuilds a CarBean for CarBean.CREATOR by reading fields in exactly the order
 * CarBean.writeToParcel writes them, starting with localId. newArray supplies typed arrays for
 * array reads from a Parcel.
 */
package com.zalremex.basedata.mycar;

import android.os.Parcel;
import android.os.Parcelable;

final class CarBeanCreator implements Parcelable.Creator<CarBean> {

	@Override
	public CarBean createFromParcel(Parcel source) {
		CarBean car = new CarBean();
		car.localId = source.readString();
		car.carId = source.readString();
		car.brandId = source.readString();
		car.brandName = source.readString();
		car.brandPic = source.readString();
		car.seriesId = source.readString();
		car.seriesName = source.readString();
		car.buyDate = source.readString();
		car.price = source.readString();
		car.carTypeId = source.readString();
		car.carTypeName = source.readString();
		// readInt and readLong for isDefault and tankage mirror writeInt and writeLong. A
		// mismatched type would shift every read after it.
		car.isDefault = source.readInt();
		car.seriesPic = source.readString();
		car.isNew = source.readString();
		car.carRunCity = source.readString();
		car.carRunCityName = source.readString();
		car.carKm = source.readString();
		car.carNo = source.readString();
		car.tankage = source.readLong();
		car.engine = source.readString();
		return car;
	}

	@Override
	public CarBean[] newArray(int size) {
		return new CarBean[size];
	}
}
