package com.bytedance.adsdk.expression.engine.ast.node;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;

import org.json.JSONObject;

import java.util.Map;

/**
 * A parenthesis, comma or ternary mark as the parser reads it; the chain builder consumes it.
 */
public class Punctuation implements PathSegment {
    private final ExpressionType type;
    private final String text;

    public Punctuation(ExpressionType type, String text) {
        this.type = type;
        this.text = text;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {
        throw new IllegalStateException("punctuation '" + text + "' is not a value");
    }

    @Override
    public NodeType getType() {
        return type;
    }

    @Override
    public String describe() {
        return text;
    }
}
