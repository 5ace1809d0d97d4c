package com.bytedance.sdk.openadsdk.core.settings;

/**
 * How a settings load went: a description of the load and the number of attempts.
 */
public class LoadInfo {
    private final String description;
    private final int count;

    public LoadInfo(String description, int count) {
        this.description = description;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return description;
    }
}
