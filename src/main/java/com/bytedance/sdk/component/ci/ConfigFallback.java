package com.bytedance.sdk.component.ci;

import java.io.InputStream;

/**
 * The image loader service: starts loads and reads or trims its memory and disk caches.
 */
public interface ConfigFallback {
    RequestBuilder load(String url);

    void trim(double percent);

    void trimMemory(double percent);

    void trimDisk(double percent);

    void clear();

    InputStream getCachedStream(String url, String key);

    InputStream getCachedStream(String url, String key, String type);

    boolean isCached(String url, String key, String type);
}
