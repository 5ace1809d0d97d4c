// Stand-in for the Yoga flexbox layout engine (outside code backed by a native library): the cross-axis alignment values.
package com.bytedance.adsdk.ugeno.yoga;

public enum u_2 {
    u("auto"),
    ci("flex-start"),
    z("center"),
    f("flex-end"),
    it("stretch");

    private final String text;

    u_2(String text) {
        this.text = text;
    }

    /** The value's number. */
    public int u() {
        return ordinal();
    }

    /** The value written as in CSS; unknown text gives the default. */
    public static u_2 u(String text) {
        for (u_2 v : values()) {
            if (v.text.equalsIgnoreCase(text == null ? "" : text.trim())) return v;
        }
        return u;
    }

    static u_2 of(int number) {
        return number >= 0 && number < values().length ? values()[number] : u;
    }
}
