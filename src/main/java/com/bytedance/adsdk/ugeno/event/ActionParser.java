package com.bytedance.adsdk.ugeno.event;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads one event action, written as a JSON object {"type": ..., "target": ..., "params": {...}};
 * param values are evaluated against the data.
 */
public final class ActionParser {
    private ActionParser() {
    }

    /** Null for empty or malformed text. */
    public static EventConfig.EventAction parse(String text, JSONObject data) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            EventConfig.EventAction action = new EventConfig.EventAction();
            if (json.has("type")) {
                action.setType(json.optString("type"));
            }
            action.setTarget(json.optString("target", null));
            Map<String, String> params = new HashMap<>();
            JSONObject p = json.optJSONObject("params");
            if (p != null) {
                Iterator<String> keys = p.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, ExpressionResolver.evaluate(p.optString(key), data));
                }
            }
            action.setParams(params);
            return action;
        } catch (Exception e) {
            return null;
        }
    }
}
