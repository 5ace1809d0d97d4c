package com.bytedance.sdk.component.bridge;

/**
 * A named bridge method. Its level is the least page verdict that may call it.
 */
public abstract class Operation<P, R> {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name() {
        return name;
    }

    /** Public by default. */
    protected Verdict level() {
        return Verdict.PASS;
    }
}
