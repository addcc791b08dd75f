/*
 * Gives the app's fragments an attached host typed as MyFragmentActivity, plus empty hooks for
 * subclasses to override. Support lifecycle callbacks are bridged to these hooks: onViewCreated
 * forwards to a Bundle-only variant, onActivityCreated calls onRestoreState only when the fragment
 * is rebuilt, and onDestroyView runs seven release hooks in a fixed order before the view goes.
 */
package com.zalremex.app.base;

import android.app.Activity;
import android.content.Context;
import android.mysupport.v4.app.Fragment;
import android.mysupport.v4.app.MyFragmentActivity;
import android.os.Bundle;
import android.view.View;

import java.util.Date;

/**
 * Base of the app's fragments. activity (also context, hostActivity, baseActivity) is set on attach,
 * before onCreate. When the view goes, the release hooks run; they do nothing by default.
 */
public class BaseFragment extends Fragment {
    public MyFragmentActivity activity;
    public MyFragmentActivity context;
    public MyFragmentActivity hostActivity;
    public MyFragmentActivity baseActivity;

    /**
     * The cast throws ClassCastException if the host is not a MyFragmentActivity; afterwards all
     * four fields point to the same instance.
     */
    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        activity = (MyFragmentActivity) a;
        context = activity;
        hostActivity = activity;
        baseActivity = activity;
    }

    /**
     * Reads the host through getActivity on each call rather than from the field, so it answers
     * null once the fragment is detached.
     */
    public MyFragmentActivity getHostActivity() {
        return getMyActivity();
    }

    public Context getAppContext() {
        return activity.getApplicationContext();
    }

    // leaves this page as the back key would
    public void goBack() {
        activity.onBackPressed();
    }

    /**
     * Drops the text when called before the first attach, since activity is still null then.
     */
    public void showToast(String text) {
        if (activity != null)
            activity.showToast(text);
    }

    public void initData() {
    }

    public boolean isCacheable() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(savedInstanceState);
    }

    public void onViewCreated(Bundle savedInstanceState) {
    }

    /**
     * savedInstanceState is null on a first creation, so onRestoreState runs only when saved state
     * is being restored.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null)
            onRestoreState(savedInstanceState);
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    /**
     * The hooks run before super.onDestroyView, so subclasses can still reach their views while
     * releasing them.
     */
    @Override
    public void onDestroyView() {
        releaseViews();
        releaseResources();
        onViewDestroying();
        release();
        onRelease();
        clearForm();
        onReset();
        super.onDestroyView();
    }

    public void releaseViews() {
    }

    public void releaseResources() {
    }

    public void onViewDestroying() {
    }

    public void release() {
    }

    public void onRelease() {
    }

    public void clearForm() {
    }

    public void onReset() {
    }

    // the current time, for checks that a fee is not dated in the future
    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Each of these aliases calls getCurrentDate, so overriding that one method changes what all
     * five return.
     */
    public Date getNow() {
        return getCurrentDate();
    }

    public Date now() {
        return getCurrentDate();
    }

    public Date getNowDate() {
        return getCurrentDate();
    }

    public Date currentTime() {
        return getCurrentDate();
    }

    public Date today() {
        return getCurrentDate();
    }
}
