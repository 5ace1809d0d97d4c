package com.bytedance.sdk.component.store;

/**
 * A stored tracking URL: its unique name, the URL (value), whether its random and time
 * placeholders are replaced (enabled), and the send attempts left (count).
 */
public class CacheRecord {
    private final String name;
    private final String value;
    private final boolean enabled;
    private int count;

    public CacheRecord(String name, String value, boolean enabled, int count) {
        this.name = name;
        this.value = value;
        this.enabled = enabled;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
