package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONObject;

/**
 * The ad's "log extra": opaque data from the ad server that every event of the ad carries back
 * unchanged.
 */
public class AdLogExtra {

    private final JSONObject json;

    public AdLogExtra(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject toJson() {
        return json;
    }

    /** The data as JSON text, as events carry it. */
    @Override
    public String toString() {
        return json.toString();
    }
}
