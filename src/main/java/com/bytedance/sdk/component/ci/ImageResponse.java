package com.bytedance.sdk.component.ci;

import com.bytedance.sdk.component.ci.hash.ByteSniffer;

import java.util.Map;

/**
 * The outcome of a load: a Bitmap or the raw bytes, with the response headers.
 */
public class ImageResponse {
    private Object result;
    private final String url;
    private final Map<String, String> headers;
    private final boolean fromCache;

    public ImageResponse(Object result, String url, Map<String, String> headers, boolean fromCache) {
        this.result = result;
        this.url = url;
        this.headers = headers;
        this.fromCache = fromCache;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    /** True when the result is the raw bytes of an animated image (GIF), which is shown as is. */
    public boolean isGif() {
        return result instanceof byte[] && ByteSniffer.isAnimated((byte[]) result);
    }
}
