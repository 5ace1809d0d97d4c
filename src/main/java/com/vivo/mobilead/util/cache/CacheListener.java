package com.vivo.mobilead.util.cache;

/**
 * Hears the ad events posted under the key it was added with.
 */
public interface CacheListener {
    void onEvent(CacheEvent event);
}
