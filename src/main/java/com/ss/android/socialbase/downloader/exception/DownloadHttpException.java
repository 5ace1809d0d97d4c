package com.ss.android.socialbase.downloader.exception;

/** The server answered with an HTTP status that the download cannot use. */
public class DownloadHttpException extends BaseException {
    private final int httpStatusCode;

    public DownloadHttpException(int errorCode, int httpStatusCode, String errorMessage) {
        super(errorCode, errorMessage);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
