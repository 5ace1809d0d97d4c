package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shortcut settings: feature flags from the server config and when shortcuts were last loaded.
 */
public class SdkPreferences {
    private static final String PREFS = "vivo_union_shortcuts";
    private static SdkPreferences sInstance;
    private final SharedPreferences prefs;

    private SdkPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SdkPreferences(context);
        }
        return sInstance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setLastLoadTime(long time) {
        prefs.edit().putLong("last_load_time", time).apply();
    }

    public long getLastLoadTime() {
        return prefs.getLong("last_load_time", 0L);
    }
}
