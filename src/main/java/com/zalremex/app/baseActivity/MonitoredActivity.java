/*
 * Ties each activity to the application: it pushes itself onto MyApplication's stack in onCreate
 * and removes itself in onDestroy. Helpers register as delegates and receive results, back
 * presses, pause, stop and destroy; every loop walks a copy of the list. The request manager is
 * made on first use and released on destroy, and the int-keyed bitmap cache is cleared then.
 */
package com.zalremex.app.baseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.net.manager.ExpenseSource;

import java.util.ArrayList;

/**
 * Base activity: keeps itself on the application's activity stack, owns its request manager and
 * bitmap cache, and passes its lifecycle to the registered delegates.
 */
public abstract class MonitoredActivity extends FragmentActivity implements ActivityContext {
    /**
     * registerDelegate refuses duplicates, so each delegate gets a given callback at most once per
     * event.
     */
    private final ArrayList<ActivityDelegateBase> delegates = new ArrayList<ActivityDelegateBase>();
    private final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
    private ExpenseSource requestManager;
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().pushActivity(this);
    }

    @Override
    public MonitoredActivity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    public MyApplication getApp() {
        return MyApplication.getInstance();
    }

    @Override
    public MyApplication getStorage() {
        return getApp();
    }

    public MyApplication.FileCache getDataCache() {
        return getApp().getDataCache();
    }

    @Override
    public MyApplication.FileCache getImageCache() {
        return getApp().getImageCache();
    }

    /**
     * Created on the first call; getNetSender and getImageLoader return this same instance, so all
     * three share one manager.
     */
    public ExpenseSource getRequestManager() {
        if (requestManager == null)
            requestManager = new ExpenseSource(this);
        return requestManager;
    }

    public ExpenseSource getNetSender() {
        return getRequestManager();
    }

    public ExpenseSource getImageLoader() {
        return getRequestManager();
    }

    public Bitmap getCachedBitmap(int key) {
        return bitmaps.get(key);
    }

    public void putCachedBitmap(int key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }

    public void registerDelegate(ActivityDelegateBase delegate) {
        if (!delegates.contains(delegate))
            delegates.add(delegate);
    }

    public void unregisterDelegate(ActivityDelegateBase delegate) {
        delegates.remove(delegate);
    }

    // true once the activity is finishing or destroyed; late callbacks check it
    public boolean isActivityGone() {
        return destroyed || isFinishing();
    }

    public boolean isPageDestroyed() {
        return isActivityGone();
    }

    public boolean isReleased() {
        return isActivityGone();
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isDirectProxy() {
        return false;
    }

    /**
     * Callbacks iterate this snapshot because a delegate's release calls finish, which unregisters
     * it. Removing from the live list inside a for-each loop would throw
     * ConcurrentModificationException.
     */
    private ArrayList<ActivityDelegateBase> delegates() {
        return new ArrayList<ActivityDelegateBase>(delegates);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityDelegateBase d : delegates())
            d.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Delegates are asked in registration order. handleBackPressed is asked only when
     * onBackPressed answered false, and the first true ends the loop and skips the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        for (ActivityDelegateBase d : delegates())
            if (d.onBackPressed() || d.handleBackPressed())
                return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityDelegateBase d : delegates())
            d.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityDelegateBase d : delegates())
            d.onStop(this);
    }

    /**
     * destroyed is set first, so isActivityGone already answers true inside the delegate
     * callbacks. Each delegate gets all five teardown calls before the next one starts, and the
     * list is cleared afterwards so that delegates which did not unregister are dropped too.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        for (ActivityDelegateBase d : delegates()) {
            d.onDestroy();
            d.onRelease();
            d.releaseCache();
            d.onActivityDestroy();
            d.release();
        }
        delegates.clear();
        // This is null when getRequestManager was never called, in which case there is nothing to
        // release.
        if (requestManager != null)
            requestManager.release();
        bitmaps.clear();
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
