package com.qq.ads.comm.plugin.util;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A map from a key to the values added under it, safe to read while others add. */
public class MultiValueMap<K, V> {
    private final Map<K, List<V>> map = new ConcurrentHashMap<>();

    /** Adds the value under the key; a value already there is not added twice. */
    public void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        List<V> values = map.get(key);
        if (values == null) {
            map.putIfAbsent(key, new CopyOnWriteArrayList<V>());
            values = map.get(key);
        }
        ((CopyOnWriteArrayList<V>) values).addIfAbsent(value);
    }

    /** The values under the key, in the order added; empty when there are none. */
    public List<V> get(K key) {
        List<V> values = key == null ? null : map.get(key);
        return values == null ? Collections.<V>emptyList() : values;
    }

    public void remove(K key, V value) {
        List<V> values = key == null ? null : map.get(key);
        if (values != null) {
            values.remove(value);
        }
    }
}
