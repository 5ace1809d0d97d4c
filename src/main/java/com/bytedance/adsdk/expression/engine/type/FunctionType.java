package com.bytedance.adsdk.expression.engine.type;

/**
 * A call of a named extractor function.
 */
public enum FunctionType implements NodeType {
    CALL
}
