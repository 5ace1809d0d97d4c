package com.bytedance.sdk.component.store.memory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values kept in memory per ad (keyed by the ad's hash and id), e.g. playback state for reports. */
public class MemoryStore {
    private static final MemoryStore INSTANCE = new MemoryStore();

    private final ConcurrentHashMap<String, Map<String, Object>> values = new ConcurrentHashMap<>();

    public static MemoryStore getInstance() {
        return INSTANCE;
    }

    /** The live map for the key (never null); readers may take entries out of it. */
    public Map<String, Object> get(String key) {
        String k = key == null ? "" : key;
        Map<String, Object> map = values.get(k);
        if (map == null) {
            Map<String, Object> created = new ConcurrentHashMap<>();
            Map<String, Object> prev = values.putIfAbsent(k, created);
            map = prev != null ? prev : created;
        }
        return map;
    }
}
