package com.bytedance.sdk.openadsdk.core.netquality;

/** Hands a strategy the outcome of the request it was asked about. */
public interface AdListener {
    /** The outcome of one request. */
    interface Result {
        boolean isSuccess();
    }

    Result getResult();
}
