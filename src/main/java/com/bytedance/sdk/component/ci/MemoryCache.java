package com.bytedance.sdk.component.ci;

/** Encoded image bytes kept in memory under a cache key. */
public interface MemoryCache extends TrimmableCache {
    byte[] get(String key);

    void put(String key, byte[] data);
}
