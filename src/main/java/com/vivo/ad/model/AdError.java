package com.vivo.ad.model;

/**
 * Why an ad could not be had: a code and message, the request it belongs to, the ad token and the
 * show priority of the ad that failed (when there was one).
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;
    private final String requestId;
    private final String token;
    private final int[] showPriority;

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        this(errorCode, errorMsg, requestId, token, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + errorMsg + "}";
    }
}
