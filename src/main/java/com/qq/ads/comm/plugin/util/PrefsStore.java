package com.qq.ads.comm.plugin.util;

import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

/**
 * Static access to a single SharedPreferences file opened with mode 0 (MODE_PRIVATE).
 */
public class PrefsStore {
    private static SharedPreferences prefs;

    /**
     * Opened lazily on first use, so PluginRuntime must already hold an app context by then.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = PluginRuntime.getInstance().getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{7825, 242, 254, 252, 191, 224, 224, 191, 244, 191, 226, 245, 250, 242, 254, 255, 247, 248, 246}), 0);
        }
        return prefs;
    }

    /**
     * Each write gets its own Editor, so every put or remove is applied on its own.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static String getString(String str, String str2) {
        return getPrefs().getString(str, str2);
    }

    public static int getInt(String str, int i) {
        return getPrefs().getInt(str, i);
    }

    public static long getLong(String str, long j) {
        return getPrefs().getLong(str, j);
    }

    public static boolean getBoolean(String str, boolean z) {
        return getPrefs().getBoolean(str, z);
    }

    public static void putString(String str, String str2) {
        // apply() updates memory at once and writes to disk asynchronously. A later get sees the
        // new value before the write finishes.
        getEditor().putString(str, str2).apply();
    }

    public static void putInt(String str, int i) {
        getEditor().putInt(str, i).apply();
    }

    public static void putLong(String str, long j) {
        getEditor().putLong(str, j).apply();
    }

    public static void putBoolean(String str, boolean z) {
        getEditor().putBoolean(str, z).apply();
    }

    public static void remove(String str) {
        getEditor().remove(str).apply();
    }
}
