package com.bytedance.sdk.component.network.http;

import com.bytedance.sdk.component.httpclient.core.RequestRecord;

/** What a backend recorded about the request behind a response (may be absent). */
public class RequestInfo {
    private final RequestRecord record;

    public RequestInfo(RequestRecord record) {
        this.record = record;
    }

    public RequestRecord getRecord() {
        return record;
    }
}
