package com.ralnevan.insight.entity;

import com.ralnevan.insight.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the upload-time fields to a report body: the app id and the upload time. */
public final class BodyFiller {
    private BodyFiller() {
    }

    public static void fill(JSONObject json) {
        try {
            json.put("aid", AppContext.getConfig().appId);
            json.put("upload_time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
    }
}
