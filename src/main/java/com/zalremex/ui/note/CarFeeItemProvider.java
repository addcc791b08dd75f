package com.zalremex.ui.note;

import com.zalremex.basedata.carfee.CarFeeItemData;

/**
 * 需要费用数据来初始化或获得费用数据
 */
public interface CarFeeItemProvider {
	/**
	 * 设置费用对象
	 */
	void setCarFeeItem(CarFeeItemData item);
	/**
	 * 获得费用对象
	 */
	CarFeeItemData getCarFeeItem();
}
