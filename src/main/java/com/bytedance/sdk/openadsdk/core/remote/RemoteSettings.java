package com.bytedance.sdk.openadsdk.core.remote;

import com.bytedance.sdk.openadsdk.core.settings.AdConfigManager;

import org.json.JSONObject;

/** Single values of the server settings that AdConfigManager holds, read by key. */
public class RemoteSettings {
    private static final RemoteSettings INSTANCE = new RemoteSettings();

    public static RemoteSettings getInstance() {
        return INSTANCE;
    }

    /** The setting's text, or def when the settings lack the key. */
    public String getString(String key, String def) {
        JSONObject settings = AdConfigManager.getInstance().getSettings();
        if (settings == null || key == null || !settings.has(key)) {
            return def;
        }
        return settings.optString(key, def);
    }
}
