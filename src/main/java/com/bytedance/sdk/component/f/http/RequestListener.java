package com.bytedance.sdk.component.f.http;

/** Per-request options: noCache asks that no cached response be used. */
public class RequestListener {
    public boolean noCache;

    public RequestListener() {
    }

    public RequestListener(boolean noCache) {
        this.noCache = noCache;
    }
}
