/*
 * Wraps one SharedPreferences file behind static typed getters and setters, opening it lazily from
 * the plugin runtime's application context. Reads go straight to the cached instance. Each write
 * creates a fresh editor and commits it with apply(), so the call returns before the change
 * reaches disk.
 */
package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class PrefsStore {
    /**
     * Filled on first use by getPrefs, and every other method reaches the file only through it.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        // The check and assignment are not synchronized, so two threads arriving first may both
        // open the file; mode 0 is Context.MODE_PRIVATE.
        if (prefs == null) {
            prefs = PluginRuntime.getInstance().getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{7825, 242, 254, 252, 191, 224, 224, 191, 244, 191, 226, 245, 250, 242, 254, 255, 247, 248, 246}), 0);
        }
        return prefs;
    }

    /**
     * A new editor is made per call, so each put or remove is applied on its own rather than
     * batched.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        getEditor().remove(key).apply();
    }
}
