package com.zalremex.login;

import com.db.car.contentprovider.CarDao;
import com.zalremex.basedata.mycar.CarBean;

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
        for (CarBean car : CarDao.loadUnsynced(service.getContentResolver())) {
            new UploadCardTask(service, car).run();
        }
    }
}
