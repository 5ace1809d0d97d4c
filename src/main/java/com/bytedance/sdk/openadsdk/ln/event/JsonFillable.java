package com.bytedance.sdk.openadsdk.ln.event;

import org.json.JSONObject;

/**
 * Event data that writes its own fields into a report's JSON object.
 */
public interface JsonFillable {
    void writeTo(JSONObject json);
}
