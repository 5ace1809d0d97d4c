package com.ss.android.socialbase.downloader.downloader;

/** How long to wait before retrying a failed download. */
public interface RetryDelayStrategy {
    /** Milliseconds to wait before retry number curRetryTime (from 1); errorCode is the failure. */
    long getRetryDelay(int curRetryTime, int errorCode);
}
