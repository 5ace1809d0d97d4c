package com.bytedance.sdk.openadsdk.core.event;

import com.bytedance.sdk.component.model.DrawableUtils;

import org.json.JSONObject;

/**
 * One ad event waiting for upload: its id, the tag it was logged under, its JSON, and whether it
 * goes ahead of the other events.
 */
public class AdEvent implements DrawableUtils {

    private final String id;
    private final String tag;
    private final JSONObject json;
    private final boolean highPriority;

    public AdEvent(String id, String tag, JSONObject json, boolean highPriority) {
        this.id = id;
        this.tag = tag;
        this.json = json;
        this.highPriority = highPriority;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    public JSONObject getJson() {
        return json;
    }

    /** The event's JSON; the payload (detail log) is kept beside it by the queue. */
    @Override
    public JSONObject load(String payload) {
        return json;
    }
}
