/*
 * Holds one parsed view-info entry in final fields and can only be created through its Builder,
 * which the parser fills field by field before calling build.
 */
package com.qq.e.dl.config;

import com.common.decrypt_string;
import com.qq.e.dl.expr.BaseExpression;

import java.util.Map;

import org.json.JSONObject;

public class ViewInfo {

    public final String name;

    public final String value;

    public final Map<String, BaseExpression> extras;

    public final int type;

    public final String text;

    public final JSONObject data;

    public final JSONObject config;

    /**
     * The map and JSON objects are the builder's own instances, taken over without copying.
     */
    private ViewInfo(Builder builder) {
        this.type = builder.type;
        this.name = builder.name;
        this.value = builder.value;
        // An empty expression map is stored as null.
        this.extras = (builder.extras != null && builder.extras.size() > 0) ? builder.extras : null;
        this.text = builder.text;
        this.data = builder.data;
        this.config = builder.config;
    }

    public static class Builder {

        public int type;

        /**
         * Name kept when the parsed entry has no name key.
         */
        public String name = decrypt_string.decrypt(new int[]{40509});

        /**
         * Stays null unless keys remain that the expression parser could not handle.
         */
        public String value = null;

        public Map<String, BaseExpression> extras;

        public String text;

        public JSONObject data;

        public JSONObject config;

        public ViewInfo build() {
            return new ViewInfo(this);
        }
    }
}
