package com.bytedance.sdk.openadsdk.core.tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The cached resources of web pages, by page URL, for ResourceInterceptor to serve. */
public final class ResourceCache {
    private static final ResourceCache INSTANCE = new ResourceCache();

    private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();

    public static ResourceCache getInstance() {
        return INSTANCE;
    }

    public CacheEntry get(String pageUrl) {
        return pageUrl == null ? null : entries.get(pageUrl);
    }

    public void put(String pageUrl, CacheEntry entry) {
        if (pageUrl != null && entry != null) {
            entries.put(pageUrl, entry);
        }
    }

    public void remove(String pageUrl) {
        if (pageUrl != null) {
            entries.remove(pageUrl);
        }
    }
}
