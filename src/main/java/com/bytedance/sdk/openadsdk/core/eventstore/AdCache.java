package com.bytedance.sdk.openadsdk.core.eventstore;

/**
 * The storage behind an ad cache: records under a key (one ad slot of one cache), each with its
 * group, times and a used flag.
 */
public interface AdCache {
    void saveRecord(String key, AdCacheManager.EventRecord record, boolean used, long lastAccess, AdCacheManager.EventQuery query);

    AdCacheManager.EventRecord findRecord(String key, AdCacheManager.EventQuery query);

    void removeRecords(String key);

    void clearAll(AdCacheManager.EventQuery query);

    void removeInvalid(String key, AdCacheManager.EventQuery query);

    void removeSlot(String key, String group);

    void resetEnabled(String key);

    void setEnabled(String key, String group, boolean used);

    boolean hasUsable(String key, AdCacheManager.EventQuery query);
}
