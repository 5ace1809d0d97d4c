package com.bytedance.sdk.component.params.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Extra request params kept in memory per ad (keyed by the ad's hash and id), made on first use. */
public class ExtraParamsStore {
    private static final ExtraParamsStore INSTANCE = new ExtraParamsStore();

    private final ConcurrentHashMap<String, Map<String, Object>> params = new ConcurrentHashMap<>();

    public static ExtraParamsStore getInstance() {
        return INSTANCE;
    }

    /** The live map for the key (never null); what is put into it stays for later readers. */
    public Map<String, Object> getParams(String key) {
        String k = key == null ? "" : key;
        Map<String, Object> map = params.get(k);
        if (map == null) {
            Map<String, Object> created = new ConcurrentHashMap<>();
            Map<String, Object> prev = params.putIfAbsent(k, created);
            map = prev != null ? prev : created;
        }
        return map;
    }
}
