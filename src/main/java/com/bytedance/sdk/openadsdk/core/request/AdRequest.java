package com.bytedance.sdk.openadsdk.core.request;

import org.json.JSONObject;

/**
 * One ad request as the SDK sent it: its JSON body, which the host bridge may be told of.
 */
public class AdRequest {

    private final JSONObject body;

    public AdRequest(JSONObject body) {
        this.body = body == null ? new JSONObject() : body;
    }

    public JSONObject toJson() {
        return body;
    }
}
