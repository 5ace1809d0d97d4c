package com.ss.android.socialbase.downloader.exception;

/** A failure after which the download is not retried. */
public class DownloadNotRetryException extends BaseException {
    public DownloadNotRetryException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
