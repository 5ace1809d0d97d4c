package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the SDK monitors for an ad: a section of the ad's JSON.
 */
public class MonitorInfo {

    static final String KEY = "monitor";

    private final JSONObject section;

    public MonitorInfo(JSONObject adJson) {
        JSONObject s = adJson == null ? null : adJson.optJSONObject(KEY);
        this.section = s == null ? new JSONObject() : s;
    }

    public JSONObject getSection() {
        return section;
    }

    /** Writes the section back into an ad's JSON. */
    public void writeTo(JSONObject adJson) {
        try {
            adJson.put(KEY, section);
        } catch (JSONException ignored) {
            // plain values
        }
    }

}
