// Stand-in for the Yoga flexbox layout engine (outside code backed by a native library): the main-axis justification values.
package com.bytedance.adsdk.ugeno.yoga;

public enum p {
    u("flex-start"),
    z("center"),
    f("flex-end"),
    it("space-between"),
    ln("space-around");

    private final String text;

    p(String text) {
        this.text = text;
    }

    /** The value's number. */
    public int u() {
        return ordinal();
    }

    /** The value written as in CSS; unknown text gives the default. */
    public static p u(String text) {
        for (p v : values()) {
            if (v.text.equalsIgnoreCase(text == null ? "" : text.trim())) return v;
        }
        return u;
    }

    static p of(int number) {
        return number >= 0 && number < values().length ? values()[number] : u;
    }
}
