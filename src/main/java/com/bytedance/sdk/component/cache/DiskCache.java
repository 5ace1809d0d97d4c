package com.bytedance.sdk.component.cache;

import java.io.InputStream;

/**
 * Byte values on disk under String keys.
 */
public interface DiskCache {
    boolean contains(Object key);

    Object get(Object key);

    InputStream getStream(String key);

    boolean put(String key, byte[] data);

    /** Sets the size limit to a share of the initial one. */
    void resizeByFactor(double ratioOfInitialSize);
}
