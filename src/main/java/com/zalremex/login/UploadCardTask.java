package com.zalremex.login;

import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.net.request.UserCarRequest;

/**
 * Uploads one car (user/addCar) for the activity on top; the car goes along as the tag, so
 * UploadCardHandler can store the server id on it.
 */
class UploadCardTask implements Runnable {
    final UploadCardService service;
    final CarBean carBean;

    UploadCardTask(UploadCardService service, CarBean carBean) {
        this.service = service;
        this.carBean = carBean;
    }

    @Override
    public void run() {
        new UserCarRequest(service.getAppContext()).addCar(service.handler, carBean, carBean);
    }
}
