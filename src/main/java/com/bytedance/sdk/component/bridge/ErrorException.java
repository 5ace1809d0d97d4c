package com.bytedance.sdk.component.bridge;

/** A bridge failure with the code sent back to the page. */
public class ErrorException extends RuntimeException {
    final int code;

    public ErrorException(int code) {
        this.code = code;
    }

    public ErrorException(int code, String message) {
        super(message);
        this.code = code;
    }
}
