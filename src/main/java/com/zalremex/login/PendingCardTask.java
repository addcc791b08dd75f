package com.zalremex.login;

import android.text.TextUtils;

import com.db.car.contentprovider.CarDao;
import com.zalremex.basedata.mycar.CarBean;

import java.util.ArrayList;

/**
 * Uploads every stored car that has no server carId yet, one request per car.
 */
class PendingCardTask implements Runnable {
    final UploadCardService service;

    PendingCardTask(UploadCardService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ArrayList<CarBean> cars = CarDao.loadAll(service.getContentResolver());
        if (cars == null)
            return;
        for (CarBean car : cars) {
            if (TextUtils.isEmpty(car.carId))
                new UploadCardTask(service, car).run();
        }
    }
}
