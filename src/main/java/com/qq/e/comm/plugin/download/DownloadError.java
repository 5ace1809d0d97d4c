package com.qq.e.comm.plugin.download;

/** Why a download failed: its status flags (or an error code) and a message. */
public class DownloadError extends Exception {
    private final int errorCode;

    public DownloadError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DownloadError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** Another name that callers use for getErrorCode. */
    public int getCode() {
        return getErrorCode();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getDescription() {
        return getMessage();
    }
}
