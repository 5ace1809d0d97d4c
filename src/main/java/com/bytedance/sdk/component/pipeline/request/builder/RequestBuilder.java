package com.bytedance.sdk.component.pipeline.request.builder;

import com.bytedance.sdk.component.pipeline.node.RequestCallback;
import com.bytedance.sdk.component.pipeline.request.RequestFactory;

import java.util.Map;

/** Builds a RequestFactory for an engine request to the url; start() on the result runs it. */
public class RequestBuilder {
    private final String url;
    private String data;
    private Map<String, Object> headers;
    private RequestCallback callback;

    public RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder setData(String data) {
        this.data = data;
        return this;
    }

    public RequestBuilder setHeaders(Map<String, Object> headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder setCallback(RequestCallback callback) {
        this.callback = callback;
        return this;
    }

    public RequestFactory build() {
        RequestFactory factory = new RequestFactory(url, data, headers, callback);
        if (callback != null) {
            callback.onFactoryCreated(factory);
        }
        return factory;
    }
}
