package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

import java.util.Map;

/**
 * A request body as AdResponseParser builds it: either a JSON object or encrypted bytes, with the
 * headers that describe it and the length of the text it came from.
 */
public class EncodedBody {
    private int length;
    private byte[] bytes;
    private JSONObject json;
    private Map<String, String> headers;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
