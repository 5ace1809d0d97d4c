package com.bytedance.sdk.openadsdk.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Named parameters handed to the host through a Bridge call, built by chaining: a later value
 * under the same name replaces the earlier one.
 */
public class ParamBuilder<K, V> {
    private final Map<K, V> params = new HashMap<>();

    public ParamBuilder<K, V> put(K key, V value) {
        params.put(key, value);
        return this;
    }

    public ParamBuilder<K, V> add(K key, V value) {
        return put(key, value);
    }

    public ParamBuilder<K, V> addAll(Map<? extends K, ? extends V> values) {
        if (values != null) {
            params.putAll(values);
        }
        return this;
    }

    public V remove(K key) {
        return params.remove(key);
    }

    /** The parameters built so far, as a live map (later puts show in it). */
    public Map<K, V> asMap() {
        return params;
    }
}
