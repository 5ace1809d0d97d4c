package com.bytedance.adsdk.expression.engine.util;

/**
 * Character classes of the expression syntax.
 */
public final class CharClassifier {
    private CharClassifier() {
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /** Characters that start an operator: + - * / % = ! < > & | */
    public static boolean isOperatorChar(char c) {
        return "+-*/%=!<>&|".indexOf(c) >= 0 && c != 0;
    }

    /** Characters that start a name: letters and underscore. */
    public static boolean isNameStart(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_';
    }

    /** Characters inside a name or dotted path. */
    public static boolean isNamePart(char c) {
        return isNameStart(c) || isDigit(c) || c == '.';
    }
}
