package com.bytedance.adsdk.expression.engine.ast.node;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;

import org.json.JSONObject;

import java.util.Map;

/**
 * A number written in the expression: Integer or Long without a dot, Double with one.
 */
public class NumberLiteral implements PathSegment {
    private final String text;
    private final Number value;

    public NumberLiteral(String text) {
        this.text = text;
        if (text.indexOf('.') >= 0) {
            value = Double.parseDouble(text);
        } else {
            long l = Long.parseLong(text);
            value = (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) ? (Number) (int) l : (Number) l;
        }
    }

    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {
        return value;
    }

    @Override
    public NodeType getType() {
        return ExpressionType.NUMBER;
    }

    @Override
    public String describe() {
        return text;
    }

    @Override
    public String toString() {
        return describe();
    }
}
