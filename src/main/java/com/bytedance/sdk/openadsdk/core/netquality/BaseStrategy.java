package com.bytedance.sdk.openadsdk.core.netquality;

import android.content.Context;

/** Base of the SDK's background strategies: each is set up once with the app context. */
public abstract class BaseStrategy {
    protected volatile Context context;
    private volatile boolean initialized;

    /** Keeps the application context; later calls do nothing. */
    protected void initialize(Context context) {
        if (initialized || context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
