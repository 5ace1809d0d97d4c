package com.ss.android.socialbase.downloader.exception;

/** Asks the worker to retry the whole download once (for example after a reset). */
public class RetryThrowable extends Exception {
    public RetryThrowable(String message) {
        super(message);
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
