package com.bytedance.sdk.component.ci;

/**
 * The keys a load is cached under: the decoded-bitmap key and the encoded-bytes (url) key.
 */
public class CacheInfo {
    private final String key;
    private final String urlKey;

    public CacheInfo(String key, String urlKey) {
        this.key = key;
        this.urlKey = urlKey;
    }

    public String getKey() {
        return key;
    }

    public String getUrlKey() {
        return urlKey;
    }
}
