package com.bytedance.sdk.openadsdk.net;

/** A material (image or video) to fetch: where it comes from and the key it is cached under. */
public class MaterialRequest {
    public final String source;
    public final String cacheKey;

    public MaterialRequest(String source, String cacheKey) {
        this.source = source;
        this.cacheKey = cacheKey;
    }

    public String getSource() {
        return source;
    }

    public String getCacheKey() {
        return cacheKey;
    }
}
