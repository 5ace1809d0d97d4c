package com.ss.android.socialbase.downloader.constants;

/** The state of a delayed retry of a failed download. */
public enum RetryDelayStatus {
    NONE,
    DOWNLOADING,
    DOWNLOADED
}
