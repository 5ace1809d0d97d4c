/*
 * Holds one immutable view description assembled through the mutable public Builder. On build, the
 * Builder's fields are copied one by one into the final fields.
 */
package com.qq.e.dl.config;

import com.common.decrypt_string;
import com.qq.e.dl.expr.BaseExpression;

import java.util.Map;

import org.json.JSONObject;

public class ViewConfig {
    public final int index;
    public final String name;
    public final String text;
    public final String value;
    public final Map<String, BaseExpression> styles;
    public final String tag;
    public final JSONObject data;
    public final JSONObject extra;
    public final boolean enabled;
    public final String kind;
    public final String label;

    private ViewConfig(Builder builder) {
        index = builder.index;
        name = builder.name;
        text = builder.text;
        value = builder.value;
        // An empty style map is stored as null, so readers only need a null check. Non-empty maps
        // and the JSON objects are shared with the builder by reference, not copied.
        styles = builder.styles != null && builder.styles.size() > 0 ? builder.styles : null;
        tag = builder.tag;
        data = builder.data;
        extra = builder.extra;
        enabled = builder.enabled;
        kind = builder.kind;
        label = builder.label;
    }

    public static class Builder {
        public int index;
        public String name;
        public String text;
        public String value;
        public Map<String, BaseExpression> styles;
        public String tag;
        public JSONObject data;
        public JSONObject extra;
        public boolean enabled;
        public String kind;
        public String label;

        public Builder() {
            // name, text and value all start from the same decrypt_string result rather than null.
            // Other fields keep Java defaults, so enabled is false unless it is set.
            String initial = decrypt_string.decrypt(new int[]{60820});
            name = initial;
            text = initial;
            value = initial;
        }

        public ViewConfig build() {
            return new ViewConfig(this);
        }
    }
}
