package com.bytedance.sdk.component.imageloader.fetch;

import com.bytedance.sdk.component.imageloader.NetworkResponse;

import java.util.Map;

/** A fetch's response (see NetworkResponse) with the fetch's timing. */
public class FetchResult<T> extends NetworkResponse<T> {
    private FetchTiming timing;

    public FetchResult(int code, T body, String message, Map<String, String> headers) {
        super(code, body, message, headers);
    }

    public FetchResult(int code, T body, String message) {
        super(code, body, message);
    }

    public FetchTiming getTiming() {
        return timing;
    }

    public void setTiming(FetchTiming timing) {
        this.timing = timing;
    }
}
