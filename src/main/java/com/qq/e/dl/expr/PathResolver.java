package com.qq.e.dl.expr;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Second walk of a path, for data that nests JSON as text: a string met on the way is parsed as a
 * JSON object or array before the next step.
 */
final class PathResolver {
    private PathResolver() {
    }

    static Object resolve(JSONObject data, List<PathSegment> segments) {
        Object current = data;
        for (PathSegment segment : segments) {
            if (current instanceof String) {
                current = parseJson((String) current);
            }
            if (current == null) {
                return null;
            }
            current = segment.select(current);
        }
        return current;
    }

    private static Object parseJson(String text) {
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
