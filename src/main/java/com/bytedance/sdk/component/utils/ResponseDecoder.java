package com.bytedance.sdk.component.utils;

import org.json.JSONObject;

/** Turns a server response body into JSON. */
public class ResponseDecoder {
    /** The body parsed as a JSON object, or null if it is not one. */
    public static JSONObject toJson(String raw) {
        if (raw == null) {
            return null;
        }
        try {
            return new JSONObject(raw);
        } catch (Exception e) {
            return null;
        }
    }

    /** Undoes the SDK's text encoding ({@link EncodeUtils}) of a response field. */
    public static String decode(String encoded) {
        return EncodeUtils.decode(encoded);
    }
}
