package com.bytedance.sdk.openadsdk.log.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a report's extra data while the report is built.
 */
public interface JsonExtraProvider {
    void fill(JSONObject json) throws JSONException;
}
