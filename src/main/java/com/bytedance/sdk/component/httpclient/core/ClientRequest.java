package com.bytedance.sdk.component.httpclient.core;

import okhttp3.Request;

/** A request of the okhttp transport. */
public final class ClientRequest {
    final Request request;

    private ClientRequest(Request request) {
        this.request = request;
    }

    public String method() {
        return request.method();
    }

    public String url() {
        return request.url().toString();
    }

    public static class Builder {
        private final Request.Builder builder = new Request.Builder();

        public Builder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder method(String method, ClientRequestBody body) {
            builder.method(method, body == null ? null : body.body);
            return this;
        }

        public Builder cacheControl(CachePolicy policy) {
            builder.cacheControl(policy.control);
            return this;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public ClientRequest build() {
            return new ClientRequest(builder.build());
        }
    }
}
