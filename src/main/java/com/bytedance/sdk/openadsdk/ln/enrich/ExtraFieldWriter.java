package com.bytedance.sdk.openadsdk.ln.enrich;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a caller's own fields to an event's parameters while the event is built.
 */
public interface ExtraFieldWriter {
    void write(JSONObject params) throws JSONException;
}
