package com.bytedance.adsdk.expression.engine.ast;

/**
 * A "condition ? then : else" node.
 */
public interface ConditionalNode extends PathSegment {
    void setCondition(PathSegment condition);

    void setThenValue(PathSegment thenValue);

    void setElseValue(PathSegment elseValue);
}
