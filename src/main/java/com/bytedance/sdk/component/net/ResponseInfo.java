package com.bytedance.sdk.component.net;

import com.bytedance.sdk.component.imageloader.fetch.FetchTiming;

import java.util.Map;

/** What a finished material request reports besides its body: code, url, headers and timing. */
public class ResponseInfo {
    private final int code;
    private final String url;
    private Map<String, String> headers;
    private FetchTiming timing;

    public ResponseInfo(int code, String url) {
        this.code = code;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    /** Same as getCode. */
    public int getStatusCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public FetchTiming getTiming() {
        return timing;
    }

    public void setTiming(FetchTiming timing) {
        this.timing = timing;
    }
}
