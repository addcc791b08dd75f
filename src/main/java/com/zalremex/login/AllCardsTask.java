/*
 * When run, it loads every stored car through the service's ContentResolver and sends them all in
 * one syncCars call with a null tag, so the service's handler gets a single reply.
 */
package com.zalremex.login;

import com.db.car.contentprovider.CarDao;
import com.zalremex.net.request.UserCarRequest;

/**
 * Sends all stored cars in one batch (user/synCar).
 */
class AllCardsTask implements Runnable {
    final UploadCardService service;

    AllCardsTask(UploadCardService service) {
        this.service = service;
    }

    @Override
    public void run() {
        new UserCarRequest(service.getAppContext()).syncCars(service.handler, null,
                CarDao.loadAll(service.getContentResolver()));
    }
}
