package com.bytedance.adsdk.expression.engine.type;

/**
 * The kind of an expression node: a value, an operator, a function call or punctuation.
 */
public interface NodeType {
}
