package com.bytedance.sdk.component.httpclient.core;

import okhttp3.CacheControl;

/** Cache directives of a request of the okhttp transport. */
public final class CachePolicy {
    final CacheControl control;

    private CachePolicy(CacheControl control) {
        this.control = control;
    }

    public static class Builder {
        private final CacheControl.Builder builder = new CacheControl.Builder();

        public Builder noCache() {
            builder.noCache();
            return this;
        }

        public CachePolicy build() {
            return new CachePolicy(builder.build());
        }
    }
}
