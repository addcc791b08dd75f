/*
 * Uploads car records by posting tasks onto the looper MyApplication returns for "syn".
 * onStartCommand uploads the car passed to start() when there is one, and otherwise checks for
 * cars not yet synced. Both of those paths stop early when ParamSigner reports offline mode.
 */
package com.zalremex.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zalremex.basedata.mycar.CarBean;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.app.baseStruct.MyService;
import com.zalremex.net.auth.ParamSigner;
import com.db.car.contentprovider.CarDao;

public class UploadCardService extends MyService {
    public final String messageServiceName = "com.fasthand.service.MessageService";
    Handler handler;

    public UploadCardService() {
        super();
        this.handler = new UploadCardHandler(this);
    }

    public static void start(Context context, CarBean carBean) {
        final Intent i = new Intent(context, UploadCardService.class);
        i.putExtra("car", carBean);
        context.startService(i);
    }

    @Override
    public int onStartCommand(final Intent i, int flags, int startId) {
        CarBean carBean = null;
        if (i != null) {
            carBean = i.getParcelableExtra("car");
            uploadCard(carBean);
        }
        // A null intent and an intent without a "car" extra both end here, which is how
        // MainlActivity's start(this, null) asks for the pending cars.
        if (carBean == null)
            uploadPendingCards();
        return super.onStartCommand(i, flags, startId);
    }

    private void uploadCard(CarBean carBean) {
        if (ParamSigner.getInstance().isOffline() || carBean == null)
            return;
        // A fresh Handler is made on each call, so the task runs on that looper rather than inside
        // onStartCommand.
        Handler handler = new Handler(MyApplication.getInstance().getLooper("syn"));
        handler.post(new UploadCardTask(this, carBean));
    }

    private void uploadPendingCards() {
        if (ParamSigner.getInstance().isOffline() || !CarDao.hasUnsyncedCars())
            return;
        Handler handler = new Handler(MyApplication.getInstance().getLooper("syn"));
        handler.post(new PendingCardTask(this));
    }

    /**
     * Unlike the two paths above, this one posts its task without checking offline mode or whether
     * any car is unsynced.
     */
    final void uploadAllCards() {
        Handler handler = new Handler(MyApplication.getInstance().getLooper("syn"));
        handler.post(new AllCardsTask(this));
    }

    @Override
    public void release() {
    }
}
