package com.qq.e.comm.plugin.error;

/** An ad load failure: its code, a message and the cause when there is one. */
public class ErrorCode extends Exception {
    private final int code;

    public ErrorCode(String message, int code) {
        super(message);
        this.code = code;
    }

    public ErrorCode(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }

    public ErrorCode(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }
}
