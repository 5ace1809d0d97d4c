package com.ralnevan.insight.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Splits a stack text into lines and adds them to a report. */
public final class StackProcessor {
    /** Receives the finished report. */
    public interface Callback {
        void onResult(JSONObject json);
    }

    private StackProcessor() {
    }

    /** The non-empty lines of a stack text. */
    public static JSONArray parse(String stack) {
        JSONArray lines = new JSONArray();
        if (stack != null) {
            for (String line : stack.split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.put(line.trim());
                }
            }
        }
        return lines;
    }

    public static void process(JSONObject report, JSONArray lines, Callback callback) {
        try {
            report.put("stack_lines", lines);
        } catch (JSONException ignored) {
        }
        callback.onResult(report);
    }
}
