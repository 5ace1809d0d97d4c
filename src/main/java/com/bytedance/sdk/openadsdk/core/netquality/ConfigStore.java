package com.bytedance.sdk.openadsdk.core.netquality;

import android.content.Context;

import org.json.JSONObject;

/**
 * A small named key-value store of the SDK (network quality, local settings, event counts): read
 * and write by key under its cache key. A store may also take request results, add its own info
 * to device reports and be switched off; by default it ignores results, adds nothing and is on.
 */
public interface ConfigStore {
    String getValue(String key);

    void putValue(String key, String value);

    /** The name of the underlying store. */
    String getCacheKey();

    default void onResult(int code, AdListener listener) {
    }

    default JSONObject getExtraInfo(Context context) {
        return null;
    }

    default boolean isEnabled() {
        return true;
    }
}
