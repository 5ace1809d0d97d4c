package com.ss.android.socialbase.downloader.exception;

/** What the worker does after checking whether a failed chunk may be retried. */
public enum RetryCheckStatus {
    CONTINUE,
    RETURN
}
