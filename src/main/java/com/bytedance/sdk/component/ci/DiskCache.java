package com.bytedance.sdk.component.ci;

import java.io.InputStream;

/** Encoded image bytes kept on disk under a cache key. */
public interface DiskCache extends TrimmableCache {
    byte[] get(String key);

    boolean put(String key, byte[] data);

    InputStream openStream(String key);

    boolean contains(String key);
}
