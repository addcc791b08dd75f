package com.zalremex.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.db.car.contentprovider.CarDao;
import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.net.request.BaseRequest;

/**
 * Answers of the car uploads: an added car gets the server's car_id in its stored row, so it
 * no longer counts as unsynced.
 */
class UploadCardHandler extends Handler {
    final UploadCardService service;

    UploadCardHandler(UploadCardService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        if (msg.arg2 == BaseRequest.RESULT_OK && msg.what == BaseRequest.MSG_ADD_CAR) {
            String carId = (String) result.data;
            if (!TextUtils.isEmpty(carId)) {
                CarBean car = (CarBean) result.tag;
                car.carId = carId;
                CarDao.update(service.getContentResolver(), car);
            }
        }
    }
}
