package com.bytedance.sdk.component.bridge;

/**
 * How far a page is trusted for a bridge call, lowest first: PASS is the public level, BLOCK the
 * fully trusted one. A call runs when the page's verdict is not below the call's level.
 */
public enum Verdict {
    PASS,
    BLOCK;

    /** The verdict named by a rule's action text (case ignored); unknown text is an error. */
    public static Verdict parse(String text) {
        for (Verdict v : values()) {
            if (v.name().equalsIgnoreCase(text)) {
                return v;
            }
        }
        throw new IllegalArgumentException("unknown rule action: " + text);
    }
}
