package com.bytedance.adsdk.expression.engine.ast.node;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;

import org.json.JSONObject;

import java.util.Map;

/**
 * "$": the whole data object the expression runs on.
 */
public class RootValue implements PathSegment {
    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {
        if (contexts == null) return null;
        for (JSONObject json : contexts.values()) {
            if (json != null) return json;
        }
        return null;
    }

    @Override
    public NodeType getType() {
        return ExpressionType.ROOT;
    }

    @Override
    public String describe() {
        return "$";
    }
}
