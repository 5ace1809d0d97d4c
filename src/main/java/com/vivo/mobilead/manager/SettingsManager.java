package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's stored settings (SharedPreferences), kept across runs.
 */
public final class SettingsManager {

    static final String PREFS = "vivo_ad_settings";
    static final String KEY_SETTING = "setting";

    private static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = VivoAdHelper.from().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        SharedPreferences prefs = prefs();
        return prefs == null ? def : prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    /** The media's setting flags that ad list requests carry (0 when none are stored). */
    public int getSettingValue() {
        return getInt(KEY_SETTING, 0);
    }
}
