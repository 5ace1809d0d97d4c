package com.ss.android.download.api.config;

import org.json.JSONObject;

/** The host's log of the library's monitor events. */
public interface EventLogger {
    void logEvent(String event, int code, JSONObject params);
}
