package com.ss.android.socialbase.downloader.constants;

/** Lifecycle events of the download service. */
public enum DownloadEventType {
    STARTED,
    DESTROYED
}
