package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad's render settings: a section of the ad's JSON.
 */
public class RenderConfig {

    static final String KEY = "render_config";

    private final JSONObject section;

    public RenderConfig(JSONObject adJson) {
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
