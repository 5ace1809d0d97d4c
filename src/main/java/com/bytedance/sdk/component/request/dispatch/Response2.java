package com.bytedance.sdk.component.request.dispatch;

/** The outcome of one upload. */
public class Response2 {
    public final boolean success;
    public final int code;
    public final String message;
    /** The server answered but refused the batch (bad status or signature). */
    public final boolean rejected;
    /** The value of the server's trace header, or a word naming the failure. */
    public final String tag;
    public int statusCode;
    public boolean cancelled;
    public boolean valid;
    public int duration;

    public Response2(boolean success, int code, String message, boolean rejected, String tag) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.rejected = rejected;
        this.tag = tag;
        this.statusCode = code;
        this.valid = success;
    }
}
