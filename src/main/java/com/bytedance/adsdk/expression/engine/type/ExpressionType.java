package com.bytedance.adsdk.expression.engine.type;

/**
 * Value kinds and the punctuation that the parser records between them.
 */
public enum ExpressionType implements NodeType {
    VARIABLE, KEYWORD, STRING, NUMBER, ROOT, TERNARY,
    LEFT_PAREN, RIGHT_PAREN, COMMA, QUESTION, COLON
}
