package com.bytedance.adsdk.expression.error;

/**
 * An expression that can't be read; carries the text from the failing position on.
 */
public class ExpressionException extends RuntimeException {
    private final String rest;

    public ExpressionException(String message, String rest) {
        super(message + rest);
        this.rest = rest;
    }

    public String getRest() {
        return rest;
    }
}
