package com.bytedance.sdk.component.f.http;

import java.io.IOException;

/** Sees each request on its way out and may change it, or the response, or answer it itself. */
public interface Interceptor2 {
    Response2 intercept(Chain chain) throws IOException;

    interface Chain {
        Request2 request();

        Response2 proceed(Request2 request) throws IOException;
    }
}
