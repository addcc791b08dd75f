package com.zalremex.ui.guide;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.basedata.carfee.CarFeeStatistics;
import com.zalremex.database.CarDataManager;

/**
 * 本地计算车辆费用统计: the statistics screen's figures from the local fee store.
 */
class CarFeeCalculator {

	static CarFeeStatistics calculate(String carId) throws Throwable {
		return new CarDataManager(MyApplication.getInstance()).buildCarFeeSummary(carId);
	}
}
