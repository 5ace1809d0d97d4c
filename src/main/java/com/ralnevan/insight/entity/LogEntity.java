package com.ralnevan.insight.entity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** One report as JSON, with its header, tags and extras. */
public class LogEntity {
    private JSONObject json;
    private Header header;

    public LogEntity() {
        this(new JSONObject());
    }

    public LogEntity(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    public String getContent() {
        return json.toString();
    }

    public LogEntity put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public LogEntity putString(String key, String value) {
        return put(key, value);
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
        put("header", header.getJson());
    }

    public void setHeader(JSONObject header) {
        put("header", header);
    }

    public void setExtra(JSONObject extra) {
        put("custom", extra);
    }

    public void putTag(String key, String value) {
        putInto("filters", key, value);
    }

    public void putExtra(String key, String value) {
        putInto("custom", key, value);
    }

    private void putInto(String section, String key, String value) {
        JSONObject inner = json.optJSONObject(section);
        if (inner == null) {
            inner = new JSONObject();
            put(section, inner);
        }
        try {
            inner.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** Copies the map's entries into json; null maps are skipped. */
    public static void putAll(JSONObject json, Map<? extends String, ?> map) {
        if (json == null || map == null) {
            return;
        }
        for (Map.Entry<? extends String, ?> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
    }
}
