package com.zalremex.app.baseStruct;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalremex.app.baseActivity.ActivityContext;

/**
 * Base service: kept on the application's service stack from creation; finish() stops it and runs
 * the release hook once.
 */
public abstract class MyService extends Service {
    private boolean finished;

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.getInstance().pushService(this);
        onInit();
    }

    public void onInit() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void release() {
        onRelease();
    }

    public void onRelease() {
    }

    public void finish() {
        if (finished)
            return;
        finished = true;
        release();
        stopSelf();
    }

    // requests from a service run for the activity on top, if there is one
    public ActivityContext getAppContext() {
        Object current = MyApplication.getInstance().getCurrentActivity();
        return current instanceof ActivityContext ? (ActivityContext) current : null;
    }

    @Override
    public void onDestroy() {
        MyApplication.getInstance().removeService(this);
        super.onDestroy();
    }
}
