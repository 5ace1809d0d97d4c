package com.bytedance.sdk.openadsdk.core.live.bridge;

/**
 * Gets the live plugin's answer to a status request: a map of the plugin's fields.
 */
public abstract class LiveStatusCallback {

    protected abstract void onResult(Object result);

    /** Hands the answer on; LiveManager calls this. */
    public final void deliver(Object result) {
        onResult(result);
    }
}
