package com.ss.android.socialbase.downloader.depend;

import org.json.JSONObject;

/** The host's telemetry sink for one download: its scene name and the JSON reports. */
public interface DownloadMonitorDepend {
    String getSceneName();

    void reportJson(JSONObject json);
}
