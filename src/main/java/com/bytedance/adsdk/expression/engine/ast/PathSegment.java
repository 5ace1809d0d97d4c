package com.bytedance.adsdk.expression.engine.ast;

import com.bytedance.adsdk.expression.engine.type.NodeType;

import org.json.JSONObject;

import java.util.Map;

/**
 * One node of a parsed expression: evaluated against the named data contexts.
 */
public interface PathSegment {
    Object evaluate(Map<String, JSONObject> contexts);

    NodeType getType();

    /** The node written back as expression text. */
    String describe();
}
