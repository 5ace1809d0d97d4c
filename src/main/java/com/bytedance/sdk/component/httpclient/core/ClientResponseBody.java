package com.bytedance.sdk.component.httpclient.core;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/** A response body of the okhttp transport. */
public final class ClientResponseBody {
    private final ResponseBody body;

    public ClientResponseBody(ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public String string() throws IOException {
        return body.string();
    }

    public byte[] bytes() throws IOException {
        return body.bytes();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    public ClientMediaType contentType() {
        return ClientMediaType.of(body.contentType());
    }

    public void close() {
        body.close();
    }
}
