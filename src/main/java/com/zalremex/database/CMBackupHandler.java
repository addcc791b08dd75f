/*
 * Logs the what code of each message it receives, together with the service's class name, and does
 * nothing more.
 */
package com.zalremex.database;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Receives the answer to each migration report that CMBackupService posts.
 */
public class CMBackupHandler extends Handler {
    private final CMBackupService service;

    public CMBackupHandler(CMBackupService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("CM TAG", "=========report answered========= " + msg.what + " " + service.getClass().getSimpleName());
    }
}
