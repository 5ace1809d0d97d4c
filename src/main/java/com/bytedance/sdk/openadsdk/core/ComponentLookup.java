package com.bytedance.sdk.openadsdk.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide registry of objects by key: ads handed to a page that the SDK opens, listeners
 * that a page calls back, and services. Lookups check the type and give null for a mismatch.
 */
public final class ComponentLookup {

    private static final Map<String, Object> components = new ConcurrentHashMap<>();

    private ComponentLookup() {
    }

    public static void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            components.remove(key);
        } else {
            components.put(key, value);
        }
    }

    public static void register(String key, Object value) {
        put(key, value);
    }

    public static void remove(String key) {
        if (key != null) {
            components.remove(key);
        }
    }

    /** The object under key if it is a type, else null. */
    public static <T> T get(String key, Class<T> type) {
        Object value = key == null ? null : components.get(key);
        return type != null && type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T find(String key, Class<T> type) {
        return get(key, type);
    }

    public static <T> T getComponent(String key, Class<T> type) {
        return get(key, type);
    }

    public static <T> T lookup(String key, Class<T> type) {
        return get(key, type);
    }
}
