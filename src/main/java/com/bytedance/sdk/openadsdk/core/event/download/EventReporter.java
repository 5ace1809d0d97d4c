package com.bytedance.sdk.openadsdk.core.event.download;

import com.bytedance.sdk.openadsdk.core.download.api.DownloadListener2;

/** Hands a download's progress to the listener that the page set (one at a time); after release nothing more is told. */
public class EventReporter {
    private volatile DownloadListener2 listener;

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void notifyIdle() {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onIdle();
        }
    }

    public void notifyActive(long totalBytes, long currentBytes, String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadActive(totalBytes, currentBytes, fileName, appName);
        }
    }

    public void notifyPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadPaused(totalBytes, currentBytes, fileName, appName);
        }
    }

    public void notifyFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadFailed(totalBytes, currentBytes, fileName, appName);
        }
    }

    public void notifyFinished(long totalBytes, String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    public void notifyInstalled(String fileName, String appName) {
        DownloadListener2 l = listener;
        if (l != null) {
            l.onInstalled(fileName, appName);
        }
    }

    public void release() {
        listener = null;
    }
}
