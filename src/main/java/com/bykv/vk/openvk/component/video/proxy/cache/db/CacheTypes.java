package com.bykv.vk.openvk.component.video.proxy.cache.db;

/**
 * The two cache types: 0 the shared (LRU) cache, 1 the private (direct) cache.
 */
public final class CacheTypes {
    public static final int PUBLIC = 0;
    public static final int PRIVATE = 1;

    private CacheTypes() {
    }

    public static int typeOf(boolean isPrivate) {
        return isPrivate ? PRIVATE : PUBLIC;
    }
}
