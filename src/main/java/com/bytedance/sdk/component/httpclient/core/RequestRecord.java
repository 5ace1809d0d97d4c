package com.bytedance.sdk.component.httpclient.core;

/** What was sent: method, url and when. */
public class RequestRecord {
    public final String method;
    public final String url;
    public final long sentAtMillis;

    public RequestRecord(String method, String url, long sentAtMillis) {
        this.method = method;
        this.url = url;
        this.sentAtMillis = sentAtMillis;
    }
}
