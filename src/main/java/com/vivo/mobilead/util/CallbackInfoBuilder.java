package com.vivo.mobilead.util;

/** A loader's outcome as ExtendCallback hears it. */
public class CallbackInfoBuilder {
    private Integer source;
    private boolean success;
    private String adId;
    private String token;
    private String requestId;
    private int[] showPriority;
    private int errorCode;
    private String errorMessage;

    public CallbackInfoBuilder setSource(Integer source) {
        this.source = source;
        return this;
    }

    public CallbackInfoBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public CallbackInfoBuilder setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public CallbackInfoBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public CallbackInfoBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public CallbackInfoBuilder setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
        return this;
    }

    public CallbackInfoBuilder setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public CallbackInfoBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public Integer getSource() {
        return source;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAdId() {
        return adId;
    }

    public String getToken() {
        return token;
    }

    public String getRequestId() {
        return requestId;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
