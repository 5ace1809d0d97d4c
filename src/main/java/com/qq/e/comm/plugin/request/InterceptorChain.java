package com.qq.e.comm.plugin.request;

import com.qq.e.comm.plugin.http.Interceptor;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;

import java.io.IOException;
import java.util.List;

/** Runs a request through the stages from index on; each proceed moves to the next stage. */
class InterceptorChain implements Interceptor.Chain {
    private final int index;
    private final List<Interceptor> interceptors;
    private final HttpRequest request;

    InterceptorChain(int index, List<Interceptor> interceptors, HttpRequest request) {
        this.index = index;
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public HttpRequest request() {
        return request;
    }

    @Override
    public HttpResponse2 proceed(HttpRequest request) throws Exception {
        if (index >= interceptors.size()) {
            throw new IOException("no stage answered " + request.getUrl());
        }
        return interceptors.get(index).intercept(new InterceptorChain(index + 1, interceptors, request));
    }
}
