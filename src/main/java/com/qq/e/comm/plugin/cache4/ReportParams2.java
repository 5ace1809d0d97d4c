package com.qq.e.comm.plugin.cache4;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** The free-form data of a report: key/value pairs kept as JSON. */
public class ReportParams2 {
    private final JSONObject data;

    public ReportParams2() {
        this.data = new JSONObject();
    }

    public ReportParams2(JSONObject json) {
        this.data = json == null ? new JSONObject() : json;
    }

    /** Parses the text as a JSON object; text that is not one gives empty data. */
    public ReportParams2(String json) {
        JSONObject parsed;
        try {
            parsed = json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        this.data = parsed;
    }

    /** Another name that callers use for put. */
    public ReportParams2 build(String key, Object value) {
        return put(key, value);
    }

    public ReportParams2 put(String key, Object value) {
        if (key != null) {
            try {
                data.putOpt(key, value);
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    /** Copies every pair of other into this; null does nothing. */
    public ReportParams2 putAll(ReportParams2 other) {
        if (other != null) {
            for (Iterator<String> it = other.data.keys(); it.hasNext(); ) {
                String key = it.next();
                put(key, other.data.opt(key));
            }
        }
        return this;
    }

    public Object get(String key) {
        return data.opt(key);
    }

    public boolean isEmpty() {
        return data.length() == 0;
    }

    public JSONObject getData() {
        return data;
    }

    public JSONObject getJson() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }

    /** The data as JSON (the end of a put chain). */
    public JSONObject build() {
        return getData();
    }
}
