package com.efs.sdk.base.core.stat;

import org.json.JSONObject;

/** A stat event: its log type, event name, owner id and values. */
public class StatEvent {
    private final String type;
    private final JSONObject values = new JSONObject();

    public StatEvent(String type, String event, String id) {
        this.type = type;
        put("ev", event);
        put("id", id);
    }

    public void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public String getType() {
        return type;
    }

    public String toJson() {
        return values.toString();
    }
}
