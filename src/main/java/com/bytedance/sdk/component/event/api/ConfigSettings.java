package com.bytedance.sdk.component.event.api;

import android.content.Context;

import com.bytedance.sdk.component.log.api.net.PostRequest;

import java.util.concurrent.Executor;

/**
 * What the host SDK supplies to an event log: executors, switches, the upload connection and the
 * hooks it wants to hear about.
 */
public interface ConfigSettings {
    /** Batching of the dispatch thread: a flush after this many items, or after the idle delay. */
    interface Schedule {
        int getBatchLimit();

        long getIdleDelay();
    }

    Executor getExecutor();

    /** Executor for batches that start with a high-priority event. */
    Executor getFastExecutor();

    /** 0: multi-process routing by the running process, 1: by isMainProcess, 2: provider only. */
    int getType();

    boolean isMainProcess();

    boolean isEnabled();

    void setEnabled(boolean enabled);

    /** True when events may be dispatched now (e.g. the network is usable). */
    boolean isReady(Context context);

    /** True when a tracking URL may be sent now. */
    boolean canSend(Context context);

    PostRequest createRequest();

    String encode(String text);

    String decode(String text);

    ConnectionInfo getConnectionInfo();

    String getHeaderValue();

    String getValue();

    Schedule getSchedule();

    String getToken();

    /** 0 replaces the URL placeholders of tracking URLs, any other value sends them unchanged. */
    int getUrlReplaceMode();

    boolean isLogEnabled();

    boolean isStatsEnabled();

    boolean isTraceEnabled();

    void onSendStart();

    void recordSuccess(boolean success);

    void reportResult(boolean success, int code, String message, String url, long duration);
}
