/*
 * Static helpers that read and write one private SharedPreferences file owned by the plugin
 * runtime's application context. Each call resolves that file again through getPreferences, and
 * each write opens a fresh Editor through edit2. Every write is committed with apply, so the new
 * value is visible to later reads at once while the disk write happens in the background.
 */
package com.qq.e.comm.plugin.edgeanalytics.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class PrefsHelper {
    public static long getLong2(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public static String getString2(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static void clearAll() {
        edit2().clear().apply();
    }

    /**
     * Checks contains first so that a missing key costs no Editor and no apply.
     */
    public static void remove2(String key) {
        if (getPreferences().contains(key)) {
            edit2().remove(key).apply();
        }
    }

    public static boolean getBoolean2(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    private static SharedPreferences.Editor edit2() {
        return getPreferences().edit();
    }

    public static void putLong2(String key, long value) {
        edit2().putLong(key, value).apply();
    }

    public static void putString2(String key, String value) {
        edit2().putString(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        edit2().putBoolean(key, value).apply();
    }

    /**
     * Resolved on every call rather than cached, so the runtime's app context must already be
     * available whenever any helper is used.
     */
    private static SharedPreferences getPreferences() {
        return PluginRuntime.getInstance().getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{
                50501, 38, 42, 40, 107, 52, 52, 107, 32, 107, 32, 36, 38, 42, 43, 35, 44, 34}), Context.MODE_PRIVATE);
    }
}
