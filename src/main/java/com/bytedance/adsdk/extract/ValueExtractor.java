package com.bytedance.adsdk.extract;

import org.json.JSONObject;

/**
 * A function that expressions can call: computes a value from the data and the call's arguments.
 */
public interface ValueExtractor {
    Object extract(JSONObject jsonObject, Object[] arguments);

    /** What an expression's function call runs: the same as extract. */
    default Object evaluate(JSONObject jsonObject, Object[] arguments) {
        return extract(jsonObject, arguments);
    }
}
