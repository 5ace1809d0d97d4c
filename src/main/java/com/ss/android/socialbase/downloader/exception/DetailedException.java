package com.ss.android.socialbase.downloader.exception;

/** A failure that carries a detail string for telemetry. */
public class DetailedException extends BaseException {
    private final String errorDetail;

    public DetailedException(int errorCode, String errorMessage, String errorDetail) {
        super(errorCode, errorMessage);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
