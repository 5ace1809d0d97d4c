package com.bytedance.sdk.component.ci.image;

/** Why a load failed: its error code, message and cause. */
public class ErrorResult {
    private final int code;
    private final String message;
    private final Throwable throwable;

    public ErrorResult(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
