/*
 * Joins the values of an ordered list of nodes into one string, as built by
 * ExpressionParser.parseComposite for templates that mix literal text and expressions. The same
 * loop runs three times: once for evaluate with a single JSON object, and once each for the object
 * and string getters with varargs data. In all three, literal ArrayValue nodes are appended as
 * they resolve, while an expression node that yields null makes the whole result null.
 */
package com.qq.e.dl.expr;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public class ConcatExpression extends BaseExpression {
    /**
     * Segments in template order; a node that is neither ArrayValue nor BaseExpression is skipped
     * by every getter.
     */
    List<AttributeValue> nodes;


    public ConcatExpression(List<AttributeValue> nodes) {
        super(decrypt_string.decrypt(new int[]{42342}));
        this.nodes = nodes;
    }

    @Override
    public AttributeValue obtain() {
        // Returns the same instance, so a cached concatenation is shared by all callers of parse.
        return this;
    }


    @Override
    Object evaluate(JSONObject jsonObject) {
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (AttributeValue value : nodes) {
            if (value instanceof ArrayValue) {
                // A literal is appended even when its value is null, which StringBuilder writes as
                // the text null; only expression results are checked for null.
                sb.append(value.getStringValue(jsonObject));
            } else if (value instanceof BaseExpression) {
                Object result = ((BaseExpression) value).evaluate(jsonObject);
                if (result == null) {
                    return null;
                }
                sb.append(result);
            }
        }

        return sb.toString();
    }

    @Override
    public Object getObjectValue(JSONObject... jsonObjects) {
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (AttributeValue value : nodes) {
            if (value instanceof ArrayValue) {
                sb.append(value.getObjectValue(jsonObjects));
            } else if (value instanceof BaseExpression) {
                if (value.getObjectValue(jsonObjects) == null) {
                    return null;
                }
                sb.append(value.getObjectValue(jsonObjects));
            }
        }

        return sb.toString();
    }

    @Override
    public String getStringValue(JSONObject... jsonObjects) {
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (AttributeValue value : nodes) {
            if (value instanceof ArrayValue) {
                sb.append(value.getStringValue(jsonObjects));
            } else if (value instanceof BaseExpression) {
                String value2 = value.getStringValue(jsonObjects);
                if (value2 == null) {
                    return null;
                }
                sb.append(value2);
            }
        }

        return sb.toString();
    }
}
