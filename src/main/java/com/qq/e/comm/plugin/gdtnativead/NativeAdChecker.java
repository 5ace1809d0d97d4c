package com.qq.e.comm.plugin.gdtnativead;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;

/** Native-ad settings from the runtime's config store: per-ad config and per-position support. */
public class NativeAdChecker {

    /** The native-ad config stored for this id (a JSON object), or null when there is none. */
    public static JSONObject getConfig(String id) {
        Object value = PluginRuntime.getInstance().getDataStore().getValue("native_ad_config", id);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static boolean isSupported(String posId) {
        return PluginRuntime.getInstance().getDataStore().getInt("native_ad_supported", posId, 1) == 1;
    }
}
