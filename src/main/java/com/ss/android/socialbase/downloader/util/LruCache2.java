package com.ss.android.socialbase.downloader.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that drops its least recently used entry past maxSize (put/get/remove are synchronized). */
public class LruCache2<K, V> extends LinkedHashMap<K, V> {
    private volatile int maxSize;

    public LruCache2() {
        this(4, 16);
    }

    public LruCache2(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, true);
    }

    public LruCache2(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        this.maxSize = maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }

    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public synchronized V remove(Object key) {
        return super.remove(key);
    }
}
