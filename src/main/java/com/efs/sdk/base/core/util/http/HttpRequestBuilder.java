package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.http.AbsHttpListener;

import java.util.HashMap;
import java.util.Map;

/** Builds a POST HttpRequest with headers, params and a listener. */
public final class HttpRequestBuilder {
    public final HttpRequest request = new HttpRequest();
    private AbsHttpListener listener;

    public HttpRequestBuilder(String url) {
        request.url = url;
        request.headers = new HashMap<>();
        request.params = new HashMap<>();
        // The same method name that HttpRequest.execute() tests for a POST.
        request.method = decrypt_string.decrypt(new int[]{60917, 133, 154, 134, 129});
    }

    public HttpRequestBuilder headers(Map<String, String> headers) {
        request.headers.putAll(headers);
        return this;
    }

    public HttpRequestBuilder param(String key, String value) {
        request.params.put(key, value);
        return this;
    }

    public HttpRequestBuilder listener(AbsHttpListener listener) {
        this.listener = listener;
        return this;
    }

    public HttpResponseTask build() {
        HttpResponseTask task = new HttpResponseTask(request);
        task.addListener(listener);
        return task;
    }
}
