package com.ss.android.download.api.download.observer;

/** The observer a host registers through DownloadManager2.setDownloadListener. */
public interface DownloadStatusObserver extends com.ss.android.download.api.download.listener.DownloadStatusObserver {
}
