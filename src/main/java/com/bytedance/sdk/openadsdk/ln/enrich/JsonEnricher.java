package com.bytedance.sdk.openadsdk.ln.enrich;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds fields to an event's JSON; an enricher may chain to another that runs first.
 */
public interface JsonEnricher {
    void enrich(JSONObject j) throws JSONException;
}
