package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extra data of an ad's template: a section of the ad's JSON.
 */
public class TemplateExtra {

    static final String KEY = "template_extra";

    private final JSONObject section;

    public TemplateExtra(JSONObject adJson) {
        JSONObject s = adJson == null ? null : adJson.optJSONObject(KEY);
        this.section = s == null ? new JSONObject() : s;
    }

    public JSONObject getSection() {
        return section;
    }

    /** Writes the section back into an ad's JSON. */
    public void putInto(JSONObject adJson) {
        try {
            adJson.put(KEY, section);
        } catch (JSONException ignored) {
            // plain values
        }
    }

}
