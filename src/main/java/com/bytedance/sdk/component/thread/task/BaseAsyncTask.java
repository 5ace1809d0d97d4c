package com.bytedance.sdk.component.thread.task;

import android.os.AsyncTask;

/**
 * The SDK's untyped background task: doInBackground on a pool thread, onPostExecute on the main
 * thread, as android.os.AsyncTask does.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
}
