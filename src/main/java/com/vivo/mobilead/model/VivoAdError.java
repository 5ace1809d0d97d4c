package com.vivo.mobilead.model;

/**
 * An ad SDK failure handed to listeners: its message and code.
 */
public class VivoAdError {
    private final String msg;
    private final int code;

    public VivoAdError(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /** The message, under the name the image and video callers use. */
    public String getErrorMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "VivoAdError{" + code + ", " + msg + "}";
    }
}
