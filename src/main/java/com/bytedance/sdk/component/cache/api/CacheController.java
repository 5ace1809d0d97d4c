package com.bytedance.sdk.component.cache.api;

import com.bytedance.sdk.component.event.api.Request2;

/** The dispatcher of one event log. */
public interface CacheController {
    /** Starts the dispatch thread. */
    void load();

    /** Stops the dispatch thread. */
    void preload();

    void loadRequest(Request2 request);
}
