package com.bytedance.sdk.component.imageloader;

import java.util.Map;

/**
 * The outcome of a fetch: code 200 with the body, or another code with the error as message (and
 * the Throwable as body when there is one).
 */
public class NetworkResponse<T> {
    private final int code;
    private final T body;
    private final String message;
    private final Map<String, String> headers;

    public NetworkResponse(int code, T body, String message, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.message = message;
        this.headers = headers;
    }

    public NetworkResponse(int code, T body, String message) {
        this(code, body, message, null);
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getResponseHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "NetworkResponse{code=" + code + ", message=" + message + '}';
    }
}
