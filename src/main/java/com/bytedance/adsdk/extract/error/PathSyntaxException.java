package com.bytedance.adsdk.extract.error;

/**
 * A path or expression that does not compile; keeps the source text.
 */
public class PathSyntaxException extends RuntimeException {
    private final String source;

    public PathSyntaxException(String source, Throwable cause) {
        super("bad expression: " + source, cause);
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
