package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** Takes the engine's telemetry events of a download (monitor events and debug events). */
public interface MonitorDispatcher {
    void onMonitorEvent(int downloadId, String event, JSONObject json);

    void onDebugEvent(int downloadId, String event, JSONObject json);
}
