/*
 * Services a host offers to modules: a session and per-request-code ExpenseSource, the network
 * config and a context, plus a listener whose onHostReady receives the host.
 */
package com.zalremex.app.baseStruct;

import android.content.Context;

import com.zalremex.net.manager.ExpenseSource;
import com.zalremex.net.core.NetConfig;

public abstract interface ModuleHost {

    ExpenseSource getSession();

    NetConfig getNetConfig();

    Context getContext();

    ExpenseSource getRequest(int requestcode);

    void setListener(ModuleListener mlistener);

    public static interface ModuleListener{
        public void onHostReady(ModuleHost host);
    }
}
