package com.bytedance.sdk.component.model;

import org.json.JSONObject;

/** Builds an event's JSON body from its stored payload, when the body is first needed. */
public interface DrawableUtils {
    JSONObject load(String payload);
}
