package com.qq.e.dl.expr;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One step of a data path: a key of an object or an index of an array.
 */
class PathSegment {
    final String key;
    final int index;

    PathSegment(String key) {
        this.key = key;
        this.index = -1;
    }

    PathSegment(int index) {
        this.key = null;
        this.index = index;
    }

    /**
     * The selected value, or null when the step does not fit the value or finds nothing.
     */
    Object select(Object value) {
        Object result = null;
        if (key != null && value instanceof JSONObject) {
            result = ((JSONObject) value).opt(key);
        } else if (key == null && value instanceof JSONArray) {
            result = ((JSONArray) value).opt(index);
        }
        return JSONObject.NULL.equals(result) ? null : result;
    }
}
