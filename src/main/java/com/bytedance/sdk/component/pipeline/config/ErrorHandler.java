package com.bytedance.sdk.component.pipeline.config;

import org.json.JSONObject;

/** Holds the latest request-pipeline settings the server sent (one per process). */
public class ErrorHandler {
    public static final ErrorHandler instance = new ErrorHandler();

    private volatile JSONObject config;

    public void update(JSONObject config) {
        if (config != null) {
            this.config = config;
        }
    }
}
