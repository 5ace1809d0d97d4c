package com.bytedance.sdk.openadsdk.core.download;

import android.content.Context;

import org.json.JSONObject;

/** The app-download side that a host page drives by JSON messages (see DownloadManager2). */
public interface DownloadController2 {
    void pauseAll();

    void resumeAll();

    void destroy();

    void startDownload(Context context, JSONObject data, String pkgName, int clickArea, boolean isDropped, boolean isPause);

    void handleAdAction(Context context, JSONObject jsonObject, String override, String pkgName);

    void dropAd(JSONObject jsonObj);

    void pauseTask(JSONObject extras);

    void setAutoDownload(boolean autoDownload);

    void setDownloadPaused(String key, boolean paused);

    void setWifiOnly(boolean wifiOnly);
}
