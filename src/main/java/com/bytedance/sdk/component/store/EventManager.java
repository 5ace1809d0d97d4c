package com.bytedance.sdk.component.store;

import java.util.List;
import java.util.Map;

/** Sends tracking URLs and resends those stored from earlier failures. */
public interface EventManager {
    void sendEvents(String sessionId, List<String> url, boolean replaceRandom, Map<String, String> extras);

    void flushEvents(String sessionId);

    void release();
}
