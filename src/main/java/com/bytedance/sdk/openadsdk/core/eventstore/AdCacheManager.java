package com.bytedance.sdk.openadsdk.core.eventstore;

/** The record and query types of the ad caches (see AdCacheStore and its storage AdCache). */
public final class AdCacheManager {
    private AdCacheManager() {
    }

    /** One cached ad: its payload (entry key), when it was stored and expires, and its group. */
    public static class EventRecord {
        public final String entryKey;
        public final long createTime;
        public final long expireTime;
        public final String slotId;

        public EventRecord(String entryKey, long createTime, long expireTime, String slotId) {
            this.entryKey = entryKey;
            this.createTime = createTime;
            this.expireTime = expireTime;
            this.slotId = slotId;
        }
    }

    /** Which record a lookup picks when several are usable. */
    public enum PickStrategy {
        NEWEST, LATEST_ACCESS, FIRST
    }

    /** The rules of a cache: how many records a key keeps, which one a lookup picks, and whether only the SDK's own ad type counts. */
    public static class EventQuery {
        private final int maxCount;
        private final PickStrategy pickStrategy;
        private final boolean defaultTypeOnly;
        private final String name;

        public EventQuery(int maxCount, PickStrategy pickStrategy, boolean defaultTypeOnly) {
            this(null, maxCount, pickStrategy, defaultTypeOnly);
        }

        /** name: the cache's name, which the database storage (core.it.AdCacheDbImpl) keeps with each row. */
        public EventQuery(String name, int maxCount, PickStrategy pickStrategy, boolean defaultTypeOnly) {
            this.name = name;
            this.maxCount = maxCount;
            this.pickStrategy = pickStrategy == null ? PickStrategy.NEWEST : pickStrategy;
            this.defaultTypeOnly = defaultTypeOnly;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public PickStrategy getPickStrategy() {
            return pickStrategy;
        }

        public boolean isDefaultTypeOnly() {
            return defaultTypeOnly;
        }

        public String getName() {
            return name;
        }
    }
}
