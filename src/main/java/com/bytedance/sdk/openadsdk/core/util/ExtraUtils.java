package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import org.json.JSONObject;

/**
 * Writes the extras an ad carries along into JSON.
 */
public final class ExtraUtils {

    private ExtraUtils() {
    }

    /** The load config of an ad as JSON (AdFetchConfig.fromJson reads it back). */
    public static JSONObject buildJson(AdFetchConfig config) {
        return config == null ? null : config.toJson();
    }
}
