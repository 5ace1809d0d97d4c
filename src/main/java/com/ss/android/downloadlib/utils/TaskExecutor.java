package com.ss.android.downloadlib.utils;

import android.os.AsyncTask;

/** Runs the library's background tasks on the shared AsyncTask pool. */
public class TaskExecutor {

    public static void execute(AsyncTask<Object, Object, Object> task, Object[] params) {
        if (task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }
}
