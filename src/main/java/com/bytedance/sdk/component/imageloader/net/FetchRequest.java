package com.bytedance.sdk.component.imageloader.net;

import com.bytedance.sdk.component.ci.StatusListener;

/**
 * What a fetcher needs of a load: the url, whether the response headers are wanted, whether
 * timings are taken, and who hears of the fetch's progress.
 */
public class FetchRequest {
    private final String url;
    private final boolean headersRequired;
    private final boolean timingEnabled;
    private final StatusListener stateListener;

    public FetchRequest(String url, boolean headersRequired, boolean timingEnabled, StatusListener stateListener) {
        this.url = url;
        this.headersRequired = headersRequired;
        this.timingEnabled = timingEnabled;
        this.stateListener = stateListener;
    }

    public String getUrl() {
        return url;
    }

    public boolean needHeaders() {
        return headersRequired;
    }

    public boolean isHeadersRequired() {
        return headersRequired;
    }

    public boolean isTimingEnabled() {
        return timingEnabled;
    }

    public StatusListener getStateListener() {
        return stateListener;
    }
}
