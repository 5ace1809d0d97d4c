package com.vivo.mobilead.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the config's display texts in the SDK's preferences so they outlive the parsed config.
 */
public final class ConfigSyncUtil {

    static final String PREFS = "vivo_ad_config_sync";

    private ConfigSyncUtil() {
    }

    /** Stores title, desc and extra; a null value removes the stored one. */
    public static void sync(Context context, String title, String desc, String extra) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        put(editor, "title", title);
        put(editor, "desc", desc);
        put(editor, "extra", extra);
        editor.apply();
    }

    public static String get(Context context, String key) {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    private static void put(SharedPreferences.Editor editor, String key, String value) {
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
    }
}
