package com.bytedance.sdk.component.ci;

/**
 * Makes cache keys for a load: one for the decoded bitmap (url, size, scale type, config) and one
 * for the encoded bytes (url only).
 */
public interface KeyFactory2 {
    String buildKey(DataHandler request);

    String buildUrlKey(DataHandler request);

    default CacheInfo buildCache(DataHandler request) {
        return new CacheInfo(buildKey(request), buildUrlKey(request));
    }
}
