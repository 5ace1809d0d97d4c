package com.qq.e.dl.expr;

import org.json.JSONObject;

/**
 * A literal template value (text, number, boolean, JSON array or object); the data given to the
 * getters is ignored.
 */
public class ArrayValue extends AttributeValue {
    private final Object raw;
    private ExprValue2 expr;

    public ArrayValue(Object raw) {
        this.raw = raw;
    }

    @Override
    public AttributeValue obtain() {
        return this;
    }

    @Override
    public Object getRawValue() {
        return raw;
    }

    @Override
    public Object getObjectValue(JSONObject... data) {
        return raw;
    }

    @Override
    public ExprValue2 getExpr() {
        if (expr == null) {
            expr = new ExprValue2(raw);
        }
        return expr;
    }

    /**
     * The literal as an animation end point.
     */
    public EvaluateResult evaluate() {
        return new EvaluateResult(getExpr());
    }

    @Override
    public String toString() {
        return raw == null ? "" : raw.toString();
    }
}
