package com.bytedance.sdk.component.cache2;

/** What a store did with a sent batch: whether the batch was its own, and what it reported. */
public class BatchResult {
    private boolean success;
    private String message;

    public boolean isHandled() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
