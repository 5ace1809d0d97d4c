package com.ss.android.socialbase.downloader.exception;

/** The response has no usable content length. */
public class ResponseLengthException extends BaseException {
    public ResponseLengthException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
