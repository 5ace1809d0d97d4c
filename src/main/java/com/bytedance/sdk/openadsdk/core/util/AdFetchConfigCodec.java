package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import org.json.JSONObject;

/**
 * Stores a load's AdFetchConfig as JSON text (the reward cache keeps one per slot) and reads it
 * back.
 */
public final class AdFetchConfigCodec {

    private AdFetchConfigCodec() {
    }

    /** The config's JSON, with the slot id it is stored under. */
    public static JSONObject toJson(AdFetchConfig config, String slotId) throws Exception {
        JSONObject json = config.toJson();
        if (!TextUtils.isEmpty(slotId)) {
            json.put("slot_id", slotId);
        }
        return json;
    }

    /** The config that toJson wrote, or null for empty or broken text. */
    public static AdFetchConfig fromJson(String text) throws Exception {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return AdFetchConfig.fromJson(new JSONObject(text));
    }
}
