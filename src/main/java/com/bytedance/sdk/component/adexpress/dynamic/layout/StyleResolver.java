package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Resolves a node's style: its data-bound properties over its own style, and its text bindings. */
class StyleResolver {

    private StyleResolver() {
    }

    /**
     * Readies a node's own style before the merge. The style object is used as the template
     * gives it, so nothing is changed here.
     */
    static void prepareStyle(String type, JSONObject style) {
    }

    /** The properties array as one object: the keys of each element, later ones winning. */
    static JSONObject parseProps(JSONArray props) {
        JSONObject result = new JSONObject();
        if (props == null) {
            return result;
        }
        for (int i = 0; i < props.length(); i++) {
            JSONObject item = props.optJSONObject(i);
            if (item == null) {
                continue;
            }
            copy(item, result);
        }
        return result;
    }

    /** A copy of style with the properties put over it. */
    static JSONObject mergeStyle(String type, JSONObject props, JSONObject style) {
        JSONObject result = new JSONObject();
        if (style != null) {
            copy(style, result);
        }
        if (props != null) {
            copy(props, result);
        }
        return result;
    }

    /** The data path a word binds to: the word itself. */
    static String getTemplateText(String word) {
        return word;
    }

    /** The data path of a word's child value: word.child, or null without a child. */
    static String getChildText(String word, String child) {
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(child)) {
            return null;
        }
        return word + "." + child;
    }

    private static void copy(JSONObject from, JSONObject to) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
