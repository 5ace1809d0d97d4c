package com.bytedance.sdk.openadsdk.core.config2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live-stream data of an ad, as the server sent it; appendTo copies it into a template's data.
 */
public class LiveInfo {

    private JSONObject json;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    /** Copies every key of the live data into target. */
    public void appendTo(JSONObject target) {
        if (json == null || target == null) {
            return;
        }
        java.util.Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                target.put(key, json.opt(key));
            } catch (JSONException ignored) {
                // a key that can't be put is left out
            }
        }
    }

}
