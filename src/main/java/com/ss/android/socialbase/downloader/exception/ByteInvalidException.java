package com.ss.android.socialbase.downloader.exception;

/** The downloaded bytes failed verification (length or hash). */
public class ByteInvalidException extends BaseException {
    public ByteInvalidException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
