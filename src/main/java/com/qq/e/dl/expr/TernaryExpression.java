package com.qq.e.dl.expr;

import org.json.JSONObject;

/**
 * ";{cond?a:b}": the value of a when the condition holds, else of b. A missing middle branch gives
 * null.
 */
class TernaryExpression extends BaseExpression {
    private final AttributeValue condition;
    private final AttributeValue whenTrue;
    private final AttributeValue whenFalse;

    TernaryExpression(AttributeValue condition, AttributeValue whenTrue, AttributeValue whenFalse, String raw) {
        super(raw);
        this.condition = condition;
        this.whenTrue = whenTrue;
        this.whenFalse = whenFalse;
    }

    @Override
    public AttributeValue obtain() {
        return this;
    }

    @Override
    Object evaluate(JSONObject jsonObject) {
        AttributeValue branch = isTrue(condition.getObjectValue(jsonObject)) ? whenTrue : whenFalse;
        return branch == null ? null : branch.getObjectValue(jsonObject);
    }

    /**
     * Null, false, zero, empty text, "false" and "0" are false; anything else is true.
     */
    static boolean isTrue(Object value) {
        if (value == null || JSONObject.NULL.equals(value)) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString();
        return !(text.isEmpty() || "false".equals(text) || "0".equals(text));
    }
}
