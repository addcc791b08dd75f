/*
 * Handles the reply to the add-car request sent from AddCarFragment.submit: on success with a
 * non-empty car id it stores the car in the local database, clears that id's fees and closes the
 * activity.
 */
package com.zalremex.ui.carbarn;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalremex.database.CarInfo;
import com.zalremex.net.request.BaseRequest;
import com.zalremex.youhao.R;

class AddCarHandler extends Handler {
    final AddCarFragment owner;

    AddCarHandler(AddCarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseRequest.Result result = (BaseRequest.Result) msg.obj;
        // Cleared first, so the fragment no longer holds the request whatever the outcome.
        this.owner.pendingRequest = null;
        // arg2 carries the result status and what the request type; only a successful add request
        // acts.
        switch(msg.arg2) {
            case BaseRequest.RESULT_OK:
                if(msg.what == BaseRequest.MSG_ADD_CAR) {
                    String carId = (String)result.data;
                    // An empty id counts as failure: a toast is shown and the screen stays open.
                    if(TextUtils.isEmpty(carId)) {
                        this.owner.activity.showToast(this.owner.activity.getResources().getText(R.string.cm10_my_car_barn_add_toast_error));
                        return;
                    }

                    if(this.owner.isEditMode) {
                        CarInfo ci = this.owner.carDataManager.toCar(this.owner.car);
                        // ci.model holds the server car id, which has to be a decimal number for parseInt to succeed.
                        ci.localId = (long)this.owner.carDataManager.getCarIndex(Integer.parseInt(ci.model));
                        ci.status = 1;
                        this.owner.carDataManager.addCar(ci);
                        this.owner.carDataManager.clearCarFees(carId);
                    } else {
                        // The new car takes the server id before it is saved, and setResult tells
                        // the caller a car was added.
                        this.owner.car.carId = carId;
                        this.owner.carDataManager.addCar(this.owner.carDataManager.toCar(this.owner.car));
                        this.owner.carDataManager.clearCarFees(carId);
                        Intent data = new Intent();
                        this.owner.activity.setResult(-1, data);
                    }

                    this.owner.activity.finish();
                }
            default:
        }
    }
}
