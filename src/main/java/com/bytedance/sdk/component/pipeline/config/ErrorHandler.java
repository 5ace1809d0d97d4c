package com.bytedance.sdk.component.pipeline.config;

import com.bytedance.sdk.component.engine.config.ConfigManager;
import com.bytedance.sdk.component.net.config.provider.ConfigManagerProvider;

import org.json.JSONObject;

/** Holds the latest request-pipeline settings the server sent (one per process). */
public class ErrorHandler {
    public static final ErrorHandler instance = new ErrorHandler();

    private volatile JSONObject config;

    public void update(JSONObject config) {
        if (config != null) {
            this.config = config;
            try {
                // The settings are the engine's service configs: their manager serves the pipeline's requests.
                ConfigManagerProvider.register(new ConfigManager(config));
            } catch (RuntimeException e) {
                // settings in another form hold no service configs
            }
        }
    }
}
