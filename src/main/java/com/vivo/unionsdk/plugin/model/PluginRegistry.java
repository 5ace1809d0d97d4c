package com.vivo.unionsdk.plugin.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The client plugin installed on this device, kept as JSON in preferences.
 */
public class PluginRegistry {
    private static final String PREFS = "vivo_union_plugin";
    private static final String KEY = "plugin";
    private static PluginRegistry sInstance;
    private final SharedPreferences prefs;

    private PluginRegistry(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PluginRegistry getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginRegistry(context);
        }
        return sInstance;
    }

    /**
     * The installed plugin, or null when there is none.
     */
    public PluginInfo getPluginInfo() {
        String json = prefs.getString(KEY, null);
        return json == null ? null : PluginInfo.fromJson(json);
    }

    public void updatePlugin(PluginInfo info) {
        prefs.edit().putString(KEY, PluginInfo.toJson(info)).apply();
    }

    /**
     * True when the installed plugin has this class name and has been set up.
     */
    public boolean isInstalled(String className) {
        PluginInfo info = getPluginInfo();
        return info != null && info.enabled && TextUtils.equals(info.className, className);
    }
}
