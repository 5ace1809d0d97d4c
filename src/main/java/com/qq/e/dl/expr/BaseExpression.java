package com.qq.e.dl.expr;

import org.json.JSONObject;

/**
 * An expression parsed from template text. It is evaluated against each data object in turn and
 * the first non-null result wins.
 */
public abstract class BaseExpression extends AttributeValue {
    private final String source;

    protected BaseExpression(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    abstract Object evaluate(JSONObject jsonObject);

    public Object evaluate(JSONObject... data) {
        if (data == null) {
            return null;
        }
        for (JSONObject json : data) {
            Object result = evaluate(json);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public Object getRawValue() {
        return source;
    }

    @Override
    public Object getObjectValue(JSONObject... data) {
        return evaluate(data);
    }

    @Override
    public String toString() {
        return source;
    }
}
