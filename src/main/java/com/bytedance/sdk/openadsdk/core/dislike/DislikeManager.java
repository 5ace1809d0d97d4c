package com.bytedance.sdk.openadsdk.core.dislike;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.dislike.option.DislikeGroup;

import org.json.JSONObject;

/**
 * The SDK-wide dislike (feedback) options: the settings keep them in the SDK's preferences under
 * SETTINGS_KEY (AdConfigManager.update stores them there); they are read once, on the first look
 * at an ad's dislike group, and kept for ads that bring none of their own.
 */
public final class DislikeManager {
    public static final String SETTINGS_KEY = "dislike";

    private static volatile boolean loaded;
    private static volatile DislikeGroup defaultGroup;

    private DislikeManager() {
    }

    /** Reads the default options from the settings the first time; later calls do nothing. */
    public static void ensureLoaded() {
        if (loaded) {
            return;
        }
        synchronized (DislikeManager.class) {
            if (loaded) {
                return;
            }
            PrefsHandle prefs = SettingsManager.getPreferences();
            String text = prefs != null ? prefs.getString(SETTINGS_KEY, null) : null;
            if (text != null) {
                try {
                    defaultGroup = new DislikeGroup(new JSONObject(text), null);
                } catch (Exception ignored) {
                    // a broken entry leaves no default options
                }
            }
            loaded = true;
        }
    }

    /** The default options, or null when the settings have none. */
    public static DislikeGroup getDefaultGroup() {
        ensureLoaded();
        return defaultGroup;
    }
}
