/*
 * Evaluates a ternary node: the condition segment is evaluated against the context map, and its
 * Boolean result picks which of the two branch segments is evaluated and returned. All three
 * segments must be set through the setters before evaluate or describe is called, since neither
 * method checks them for null.
 */
package com.bytedance.adsdk.expression.node;

import com.bytedance.adsdk.expression.engine.ast.ConditionalNode;
import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 三元表达式对象
 */
public class ConditionalExpression implements ConditionalNode {

    private PathSegment condition;
    private PathSegment thenValue;
    private PathSegment elseValue;

    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {
        Object result = condition.evaluate(contexts);
        // A null condition result ends evaluation with null, so neither branch is evaluated.
        if (result == null) {
            return null;
        }
        // The condition must yield a Boolean. Only the chosen branch is evaluated, so the other
        // branch's lookups never run.
        if ((boolean) result) {
            return thenValue.evaluate(contexts);
        } else {
            return elseValue.evaluate(contexts);
        }
    }

    @Override
    public NodeType getType() {
        return ExpressionType.TERNARY;
    }

    @Override
    public void setCondition(PathSegment condition) {
        this.condition = condition;
    }

    @Override
    public void setThenValue(PathSegment thenValue) {
        this.thenValue = thenValue;
    }

    @Override
    public void setElseValue(PathSegment elseValue) {
        this.elseValue = elseValue;
    }

    @Override
    public String describe() {
        // Rebuilds the expression text by joining the three parts' descriptions with two decrypted
        // separators.
        return condition.describe() + decrypt_string.decrypt(new int[]{64052, 11}) + thenValue.describe() + decrypt_string.decrypt(new int[]{38561, 155}) + elseValue.describe();
    }

    @Override
    public String toString() {
        return describe();
    }
}
