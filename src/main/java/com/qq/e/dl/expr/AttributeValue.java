package com.qq.e.dl.expr;

import org.json.JSONObject;

/**
 * A template attribute: a literal (ArrayValue) or an expression (BaseExpression) that is evaluated
 * against the ad data objects given to the getters, the first one first.
 */
public abstract class AttributeValue {

    /**
     * The instance a cache hit hands out; literals and expressions are immutable and return
     * themselves.
     */
    public abstract AttributeValue obtain();

    /**
     * The value as written in the template: the literal itself, or an expression's source text.
     */
    public abstract Object getRawValue();

    public abstract Object getObjectValue(JSONObject... data);

    public String getStringValue(JSONObject... data) {
        Object value = getObjectValue(data);
        return value == null ? null : value.toString();
    }

    /**
     * Numbers are truncated, booleans give 1 or 0, numeric text is parsed; anything else gives 0.
     */
    public int getIntValue(JSONObject... data) {
        Double number = toNumber(getObjectValue(data));
        return number == null ? 0 : number.intValue();
    }

    /**
     * Like getIntValue, but a value that is not numeric gives -1 instead of 0.
     */
    public int getIntFallback(JSONObject... data) {
        Double number = toNumber(getObjectValue(data));
        return number == null ? -1 : number.intValue();
    }

    public float getFloatValue(JSONObject... data) {
        Double number = toNumber(getObjectValue(data));
        return number == null ? 0F : number.floatValue();
    }

    /**
     * The evaluated value as a size: a number of dp or a percentage of the parent.
     */
    public ExprValue2 getValueNode(JSONObject... data) {
        return new ExprValue2(getObjectValue(data));
    }

    /**
     * The size value without ad data.
     */
    public ExprValue2 getExpr() {
        return getValueNode();
    }

    /**
     * The evaluated size in pixels, with no parent size to take a percentage of.
     */
    public int resolveInt(JSONObject... data) {
        return getValueNode(data).resolve(0, 0);
    }

    // The names the host's components call these getters by.

    public int intValue() {
        return getIntValue();
    }

    public int getInt() {
        return getIntValue();
    }

    public int asInt() {
        return getIntValue();
    }

    public Object objectValue() {
        return getObjectValue();
    }

    public Object getObject() {
        return getObjectValue();
    }

    public Object asObject() {
        return getObjectValue();
    }

    public Object getValue() {
        return getObjectValue();
    }

    public float getFloat() {
        return getFloatValue();
    }

    public float asFloat() {
        return getFloatValue();
    }

    public int evaluateInt(JSONObject... data) {
        return resolveInt(data);
    }

    public int sizeValue(JSONObject... data) {
        return resolveInt(data);
    }

    public int asSize(JSONObject... data) {
        return resolveInt(data);
    }

    public ExprValue2 getDimension() {
        return getExpr();
    }

    public ExprValue2 asDimension() {
        return getExpr();
    }

    static Double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1D : 0D;
        }
        if (value instanceof String) {
            try {
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The hosts' names: the value as an int, and as the object it holds (e.g. a bound ad). */
    public int unwrap() {
        return getIntValue();
    }

    public Object getAd() {
        return getObjectValue();
    }
}
