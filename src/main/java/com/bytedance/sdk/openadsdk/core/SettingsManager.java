package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.openadsdk.core.util.CacheFactory;

/**
 * The SDK's main key-value store (shared by all the app's processes).
 */
public final class SettingsManager {

    static final String STORE_NAME = "tt_sdk_settings_store";

    private SettingsManager() {
    }

    public static PrefsHandle getInstance() {
        return CacheFactory.getPrefs(STORE_NAME);
    }

    public static PrefsHandle getPrefs() {
        return getInstance();
    }

    public static PrefsHandle getPreferences() {
        return getInstance();
    }
}
