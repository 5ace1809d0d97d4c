package com.ss.android.socialbase.downloader.exception;

/** A segment download got an unusable HTTP response. */
public class DownloadException extends DownloadHttpException {
    public DownloadException(int errorCode, int httpStatusCode, String errorMessage) {
        super(errorCode, httpStatusCode, errorMessage);
    }
}
