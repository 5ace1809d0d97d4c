package com.bytedance.adsdk.ugeno.expression;

import com.bytedance.adsdk.extract.path.JsonPathCompiler;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Compiles the expressions inside template attributes ("${...}") with the expression engine and
 * evaluates them against the widget's data.
 */
public class ExpressionParser {

    /** A compiled expression. */
    public interface Expression {
        /** The value as text; null when the expression yields nothing. */
        Object evaluate(JSONObject data);
    }

    /** Null for text that does not compile. */
    public Expression parse(String expression) {
        final JsonPathCompiler compiled;
        try {
            compiled = JsonPathCompiler.parse(expression);
        } catch (RuntimeException e) {
            return null;
        }
        return new Expression() {
            @Override
            public Object evaluate(JSONObject data) {
                Object value = compiled.evaluate(dataContexts(data));
                return value == null ? null : String.valueOf(value);
            }
        };
    }

    /** The widget's data under every context name the expression nodes look up. */
    static Map<String, JSONObject> dataContexts(final JSONObject data) {
        return new AbstractMap<String, JSONObject>() {
            @Override
            public JSONObject get(Object key) {
                return data;
            }

            @Override
            public boolean containsKey(Object key) {
                return true;
            }

            @Override
            public Set<Entry<String, JSONObject>> entrySet() {
                return Collections.singletonMap("", data).entrySet();
            }
        };
    }
}
