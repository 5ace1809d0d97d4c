/*
 * Literal value for a JSON null, returned by ExpressionParser.parseValue. Numeric getters give 0,
 * getObjectValue gives null, and the string getter and toString return fixed text, so callers get
 * defaults instead of an ArrayValue wrapping null.
 */
package com.qq.e.dl.expr;

import com.common.decrypt_string;

import org.json.JSONObject;

class EmptyExpression extends ArrayValue {

    EmptyExpression() {
        super(null);
    }

    @Override
    public int getIntValue(JSONObject... data) {
        return 0;
    }

    @Override
    public int getIntFallback(JSONObject... data) {
        return 0;
    }

    @Override
    public Object getObjectValue(JSONObject... data) {
        return null;
    }

    @Override
    public float getFloatValue(JSONObject... data) {
        return 0;
    }

    @Override
    public String getStringValue(JSONObject... data) {
        return decrypt_string.decrypt(new int[]{62196});
    }

    @Override
    public ExprValue2 getValueNode(JSONObject... data) {
        return new ExprValue2(0);
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{16152});
    }
}
