package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

/**
 * A successful HTTP answer: its body stream and its headers (first value of each).
 */
public class RequestResult {
    public final InputStream body;
    public final Map<String, String> headers;

    public RequestResult(InputStream body, Map<String, String> headers) {
        this.body = body;
        this.headers = headers;
    }
}
