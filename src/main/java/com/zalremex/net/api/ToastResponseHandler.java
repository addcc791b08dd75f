/*
 * Reports failed API requests to the user with short toasts, but only when built with showToast
 * true; onSuccess does nothing here.
 */
package com.zalremex.net.api;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalremex.app.baseStruct.MyApplication;
import com.zalremex.prefs.CachePrefs;
import com.zalremex.youhao.R;

import org.apache.http.Header;

public class ToastResponseHandler  extends AsyncHttpResponseHandler
{
    private boolean showToast;
    public ToastResponseHandler(boolean showToast)
    {
        this.showToast=showToast;
    }


    // request failed
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        if (!showToast)
        {
            return;
        }

        // Status 0 means no HTTP response arrived. Besides showing the timeout toast, this clears
        // CachePrefs, where ApiClient keeps the server address. Failure codes other than 0 and 500
        // show nothing.
        if (statusCode == 0)
        {
            // no response from the server
            Toast.makeText(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.net_timeout_str), Toast.LENGTH_SHORT).show();
            new CachePrefs(MyApplication.getInstance()).clear();
        }
        else if (statusCode == 500)
        {
            Toast.makeText(MyApplication.getInstance(),MyApplication.getInstance().getResources().getString(R.string.net_exception_str),Toast.LENGTH_SHORT).show();
        }
    }

    // request succeeded
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
    }
}
