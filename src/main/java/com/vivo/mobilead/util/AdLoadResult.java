package com.vivo.mobilead.util;

/** The outcome of a mediated ad load: which network, success, or the failure's code and message. */
public class AdLoadResult {
    private int source;
    private boolean success;
    private int errorCode;
    private String errorMsg;

    public AdLoadResult setSource(int source) {
        this.source = source;
        return this;
    }

    public AdLoadResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AdLoadResult setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public AdLoadResult setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public int getSource() {
        return source;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
