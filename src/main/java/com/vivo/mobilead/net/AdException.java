package com.vivo.mobilead.net;

/**
 * A failed ad request: the SDK's error code and its message.
 */
public class AdException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public AdException(int errorCode, String errorMsg) {
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
