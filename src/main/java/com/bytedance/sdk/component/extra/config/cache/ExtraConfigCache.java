package com.bytedance.sdk.component.extra.config.cache;

import org.json.JSONObject;

/** Holds the extra config of the last interactive template that was set up (one per process). */
public class ExtraConfigCache {
    private static volatile JSONObject config;

    public static void update(JSONObject extraConfig) {
        config = extraConfig;
    }
}
