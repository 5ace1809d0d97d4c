package com.bytedance.sdk.openadsdk.core.tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The cached resources of one web page: by cache key (CacheFileUtils.toCacheKey of the URL), each with its bytes and response headers. */
public class CacheEntry {
    /** One cached resource. */
    public static class Resource {
        public final byte[] data;
        private final Map<String, String> headers;

        public Resource(byte[] data, Map<String, String> headers) {
            this.data = data;
            this.headers = headers;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }

    public final Map<String, Resource> resources = new ConcurrentHashMap<>();
}
