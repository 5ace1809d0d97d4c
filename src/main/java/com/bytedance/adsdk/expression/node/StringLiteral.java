/*
 * Wraps a string constant. Evaluate returns it unchanged and ignores the contexts, while describe
 * puts a single quote before it and a decrypted suffix after it.
 */
package com.bytedance.adsdk.expression.node;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 字符串字面量
 */
public class StringLiteral implements PathSegment {

    private final String value;


    public StringLiteral(String s) {
        this.value = s;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {
        return value;
    }

    @Override
    public NodeType getType() {
        return ExpressionType.STRING;
    }

    @Override
    public String describe() {
        // The value is not escaped, so a value that contains a quote is rendered exactly as
        // stored.
        return "'" + value + decrypt_string.decrypt(new int[]{59986, 117});
    }

    @Override
    public String toString() {
        return describe();
    }
}
