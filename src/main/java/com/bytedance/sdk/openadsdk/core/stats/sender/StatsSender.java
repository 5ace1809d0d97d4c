package com.bytedance.sdk.openadsdk.core.stats.sender;

import com.bytedance.sdk.openadsdk.stats.task.AsyncTask2;

/**
 * Queues SDK stats reports for upload. eventKey selects the sampling rate; with requireSampling
 * false a report is always sent.
 */
public interface StatsSender {

    void send(AsyncTask2 task, String eventKey, boolean requireSampling);

    default void submitTask(AsyncTask2 task, String eventKey, boolean requireSampling) {
        send(task, eventKey, requireSampling);
    }

    default void report(AsyncTask2 task, String eventKey, boolean requireSampling) {
        send(task, eventKey, requireSampling);
    }

    default void report(AsyncTask2 task) {
        send(task, null, false);
    }
}
