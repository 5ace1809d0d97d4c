package com.bykv.vk.openvk.component.video.cache.proxy.net;

import com.bykv.vk.openvk.component.video.request.response.Fetcher;
import com.bykv.vk.openvk.component.video.request.response.HttpFetcher;

/**
 * The fetcher the proxy downloads with: the app's HTTP client unless one is set.
 */
public final class FetcherFactory {
    private static final FetcherFactory INSTANCE = new FetcherFactory();
    private volatile Fetcher fetcher;

    private FetcherFactory() {
    }

    public static FetcherFactory getInstance() {
        return INSTANCE;
    }

    public Fetcher getFetcher() {
        Fetcher f = fetcher;
        if (f == null) {
            synchronized (this) {
                if (fetcher == null) fetcher = new HttpFetcher();
                f = fetcher;
            }
        }
        return f;
    }

    public void setFetcher(Fetcher fetcher) {
        this.fetcher = fetcher;
    }
}
