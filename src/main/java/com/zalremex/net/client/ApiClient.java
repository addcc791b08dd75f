package com.zalremex.net.client;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalremex.net.auth.ParamSigner;
import com.zalremex.net.core.NetConfig;
import com.zalremex.net.url.ExpensesUrls;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * Client of the old database's migration report: posts one JSON text as the request body, with the
 * session, to backup/newSetExpensesBatch and hands the HTTP status (what) and the reply text (obj) to the
 * handler.
 */
public class ApiClient {
    private final AsyncHttpClient client = new AsyncHttpClient();

    public ApiClient(Context context) {
    }

    public void post(String json, final Handler handler) {
        client.post(null, NetConfig.baseUrl() + ExpensesUrls.newSetExpensesBatchUrl() + "?" + ParamSigner.sign(null, null), new StringEntity(json, "UTF-8"),
                "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                        handler.obtainMessage(statusCode, new String(body)).sendToTarget();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                        handler.obtainMessage(statusCode).sendToTarget();
                    }
                });
    }
}
