/*
 * Writes messages at verbose level under one of two fixed tags, one for exceptions and one for
 * process tracing.
 */
package com.db.sql;

import android.util.Log;

public class DbLog {
    private static final String exceptionTag = "exception";
    private static final String processTag = "process";

    public static void logException(String message) {
        Log.v(exceptionTag, message);
    }

    public static void logProcess(String message) {
        Log.v(processTag, message);
    }

}
