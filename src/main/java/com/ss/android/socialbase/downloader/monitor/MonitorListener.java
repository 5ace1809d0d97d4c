package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** The host's telemetry sink: an event with its data, metrics and extra JSON. */
public interface MonitorListener {
    void onMonitorEvent(String event, JSONObject data, JSONObject metrics, JSONObject extra);
}
