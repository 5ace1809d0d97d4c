package com.bytedance.sdk.openadsdk.core.download.api;

/** Told of an app download's progress: start, active, paused, failed, finished and installed. */
public interface DownloadListener2 {
    default void onIdle() {
    }

    default void onDownloadStart() {
    }

    void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
