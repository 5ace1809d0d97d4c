package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.f.http.RequestListener;

/** Request options of a loader: form() asks for a fresh (uncached) response. */
public class MediaType2 extends RequestListener {

    MediaType2(boolean noCache) {
        super(noCache);
    }

    public static class Builder {
        private boolean noCache;

        public Builder form() {
            noCache = true;
            return this;
        }

        public MediaType2 build() {
            return new MediaType2(noCache);
        }
    }
}
