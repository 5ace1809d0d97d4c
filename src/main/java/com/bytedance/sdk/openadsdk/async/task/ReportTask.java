package com.bytedance.sdk.openadsdk.async.task;

import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;

/**
 * A stats report built on the reporting thread (an AsyncTask2).
 */
public abstract class ReportTask extends AsyncTask2 {
}
