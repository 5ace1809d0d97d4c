/*
 * Holds a keyword literal fixed at construction. The keyword text is matched against three
 * decrypted words, which map to true, false or null. Evaluate returns that value regardless of the
 * contexts.
 */
package com.bytedance.adsdk.expression.node;

import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.ExpressionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 保留字面量
 */
public class KeywordLiteral implements PathSegment {

    private final Object value;

    public KeywordLiteral(String keyword) {
        // Matching ignores case. Any other keyword throws IllegalArgumentException, so an instance
        // never holds an unrecognized word.
        if (keyword.equalsIgnoreCase(decrypt_string.decrypt(new int[]{50016, 20, 18, 21, 5}))) {
            this.value = true;
        } else if (keyword.equalsIgnoreCase(decrypt_string.decrypt(new int[]{60867, 165, 162, 175, 176, 166}))) {
            this.value = false;
        } else if (keyword.equalsIgnoreCase(decrypt_string.decrypt(new int[]{27792, 254, 229, 252, 252}))) {
            this.value = null;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {
        return value;
    }

    @Override
    public NodeType getType() {
        return ExpressionType.KEYWORD;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{22847, 116, 90, 70, 72, 80, 77, 91, 113, 80, 91, 90, 31, 100, 84, 90, 70, 72, 80, 77, 91, 105, 94, 83, 74, 90, 2}) + value + decrypt_string.decrypt(new int[]{63867, 38});
    }

    @Override
    public String describe() {
        // A null value has no toString, so a fixed decrypted text is returned in its place.
        if (value != null) {
            return value.toString();
        }
        return decrypt_string.decrypt(new int[]{40634, 244, 239, 246, 246});
    }
}
