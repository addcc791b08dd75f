package com.zalremex.app.baseActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Screen helpers shared by the app's activities: toasts, the root view popups anchor on, the
 * screen width.
 */
public abstract class MyBaseActivity extends MonitoredActivity {

    public void showToast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String text) {
        showToast((CharSequence) text);
    }

    public void showToast(int resId) {
        showToast(getText(resId));
    }

    @Override
    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void showText(String text) {
        showToast((CharSequence) text);
    }

    public void showMessage(String text) {
        showToast((CharSequence) text);
    }

    public void showMessage(int resId) {
        showToast(resId);
    }

    public void showTip(int resId) {
        showToast(resId);
    }

    // the content root; popups are shown at its bottom
    public View getRootLayout() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    public View getRootView() {
        return getRootLayout();
    }
}
