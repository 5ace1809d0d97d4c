package com.ralnevan.insight.runtime;

import android.util.Log;

/** Logs an error that the SDK caught inside itself, with the place it happened. */
public final class ExceptionLogger {
    private static final String TAG = "insight";

    private ExceptionLogger() {
    }

    public static void log(Throwable t, String where) {
        Log.w(TAG, where, t);
    }

    /** Like log, and also kept in the event record so the next report carries it. */
    public static void report(Throwable t, String where) {
        log(t, where);
        EventRecorder.record(where, String.valueOf(t));
    }
}
