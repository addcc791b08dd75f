package com.zalremex.app.baseActivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.zalremex.app.baseStruct.MyApplication;

/**
 * What requests and helpers need from the activity they work for.
 */
public interface ActivityContext {

    MonitoredActivity getActivity();

    Context getContext();

    Resources getResources();

    String getString(int resId);

    void showToast(String text);

    void showToastRes(int resId);

    MyApplication getStorage();

    MyApplication.FileCache getImageCache();

    /**
     * A helper bound to one activity. It registers itself when built and hears the activity's
     * results, back presses, pause, stop and destroy until finish().
     */
    public static class ActivityDelegateBase {
        public ActivityContext context;
        protected MonitoredActivity activity;

        public ActivityDelegateBase(ActivityContext context) {
            this.context = context;
            this.activity = context.getActivity();
            activity.registerDelegate(this);
        }

        // stops hearing the activity
        public void finish() {
            activity.unregisterDelegate(this);
        }

        public void release() {
            finish();
        }

        public void onActivityResult(ActivityContext context, int requestCode, int resultCode, Intent data) {
        }

        public boolean onBackPressed() {
            return false;
        }

        public boolean handleBackPressed() {
            return false;
        }

        public void onPause() {
        }

        public void onStop(ActivityContext context) {
        }

        public boolean onDestroy() {
            return false;
        }

        public void onRelease() {
        }

        public void releaseCache() {
        }

        public void onActivityDestroy() {
        }
    }
}
