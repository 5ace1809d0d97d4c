package com.ss.android.socialbase.downloader.network.cache;

import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.util.LruCache2;

import java.util.List;

/**
 * Header responses and opened connections fetched ahead of a download (preconnect), kept by URL so
 * that the download can start from them. A connection is handed out once.
 */
public class ResponseCache {
    private static volatile ResponseCache instance;
    private final LruCache2<String, CachedResponse> headResponses = new LruCache2<>(4, 8);
    private final LruCache2<String, CachedConnection> connections = new LruCache2<>(2, 4);

    public static ResponseCache getInstance() {
        if (instance == null) {
            synchronized (ResponseCache.class) {
                if (instance == null) {
                    instance = new ResponseCache();
                }
            }
        }
        return instance;
    }

    public void setMaxSize(int maxSize) {
        if (maxSize > 0) {
            headResponses.setMaxSize(maxSize);
        }
    }

    public boolean contains(String url) {
        return url != null && headResponses.get(url) != null;
    }

    public CachedResponse get(String url, List<NamedValue> headers) {
        return url == null ? null : headResponses.get(url);
    }

    public void put(String url, CachedResponse response) {
        if (url != null && response != null) {
            headResponses.put(url, response);
        }
    }

    public CachedResponse getCachedHeadConnection(String url, List<NamedValue> headers) {
        return get(url, headers);
    }

    public void putConnection(String url, CachedConnection connection) {
        if (url != null && connection != null) {
            connections.put(url, connection);
        }
    }

    public CachedConnection getCachedConnection(String url, List<NamedValue> headers) {
        return url == null ? null : connections.remove(url);
    }
}
