package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which of an ad page's requests are intercepted: a section of the ad's JSON.
 */
public class InterceptorConfig {

    static final String KEY = "interceptor";

    private final JSONObject section;

    public InterceptorConfig(JSONObject adJson) {
        JSONObject s = adJson == null ? null : adJson.optJSONObject(KEY);
        this.section = s == null ? new JSONObject() : s;
    }

    public JSONObject getSection() {
        return section;
    }

    /** Writes the section back into an ad's JSON. */
    public void fillJson(JSONObject adJson) {
        try {
            adJson.put(KEY, section);
        } catch (JSONException ignored) {
            // plain values
        }
    }

}
