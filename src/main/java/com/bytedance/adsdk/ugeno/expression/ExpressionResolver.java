/*
 * Evaluates a string wrapped in fixed start and end markers as an expression against a JSON
 * object, using the shared parser from WidgetFactory. Input that is empty, unwrapped, or cannot be
 * parsed, evaluated or cast comes back unchanged.
 */
package com.bytedance.adsdk.ugeno.expression;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.WidgetFactory;
import com.common.decrypt_string;

import org.json.JSONObject;

public class ExpressionResolver {
    public static String evaluate(String expression, JSONObject json) {
        if (TextUtils.isEmpty(expression) || json == null) {
            return expression;
        }
        try {
            if (expression.startsWith(decrypt_string.decrypt(new int[]{
                    18014, 122, 37
            })) && expression.endsWith(decrypt_string.decrypt(new int[]{
                    40187, 134
            }))) {
                ExpressionParser parser = WidgetFactory.getInstance().getExpressionParser();
                if (parser == null) {
                    return expression;
                }
                // Drops the first two characters and the last one, leaving only the text between
                // the markers.
                String expressionContent = expression.substring(2, expression.length() - 1);
                ExpressionParser.Expression parsed = parser.parse(expressionContent);
                if (parsed == null) {
                    return expression;
                }
                // A result that is not a String throws ClassCastException here; the catch turns
                // that into returning the original input.
                return (String) parsed.evaluate(json);
            }
            return expression;
        } catch (Throwable tr) {
            // Any Throwable from parsing or evaluation is printed and swallowed, and the raw
            // expression is returned.
            tr.printStackTrace();
        }
        return expression;
    }
}
