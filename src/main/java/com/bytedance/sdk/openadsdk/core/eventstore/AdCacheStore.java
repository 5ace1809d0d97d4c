package com.bytedance.sdk.openadsdk.core.eventstore;

/**
 * One named cache of loaded ads (the reward and full-screen loaders keep two), by ad slot: put an
 * ad, get the best usable one, consume it, drop expired or all of a slot's ads. Storage is the
 * SDK's preference store (AdCacheImpl), or its database form (core.it.AdCacheDbImpl) when the settings give the
 * database storage class, under the cache's name and version; the format is kept in the config.
 */
public class AdCacheStore {

    /** A cached ad: its (encoded) payload, group, how long it stays valid, priority, and its times once stored. */
    public static class Entry {
        public final String payload;
        public final String group;
        public final long timeRange;
        public final int priority;
        public long createTime;
        public long expireTime;

        public Entry(String payload, String group, long timeRange, int priority) {
            this.payload = payload;
            this.group = group;
            this.timeRange = timeRange;
            this.priority = priority;
        }
    }

    /** The settings of one cache. */
    public static class Config {
        /** Where the cache lies (the settings give it as a number, 0 first). */
        public enum StorageClass {
            PREFERENCES, DATABASE, FILE;

            public static StorageClass from(int value) {
                StorageClass[] all = values();
                return value >= 0 && value < all.length ? all[value] : PREFERENCES;
            }
        }

        /** How entries are written (the settings give it as a number, 0 first). */
        public enum StorageFormat {
            JSON, ENCODED;

            public static StorageFormat from(int value) {
                StorageFormat[] all = values();
                return value >= 0 && value < all.length ? all[value] : JSON;
            }
        }

        final String name;
        final boolean enabled;
        final StorageClass storageClass;
        final StorageFormat storageFormat;
        final int version;
        final AdCacheManager.EventQuery query;

        Config(Builder b) {
            name = b.name == null ? "" : b.name;
            enabled = b.enabled;
            storageClass = b.storageClass;
            storageFormat = b.storageFormat;
            version = b.version;
            query = new AdCacheManager.EventQuery(name, b.maxCount, b.pickStrategy, b.defaultTypeOnly);
        }

        public static class Builder {
            private String name;
            private boolean enabled = true;
            private StorageClass storageClass = StorageClass.PREFERENCES;
            private StorageFormat storageFormat = StorageFormat.JSON;
            private int version = 1;
            private int maxCount = 5;
            private AdCacheManager.PickStrategy pickStrategy = AdCacheManager.PickStrategy.NEWEST;
            private boolean defaultTypeOnly;

            public Builder setName(String name) {
                this.name = name;
                return this;
            }

            public Builder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public Builder setStorageClass(StorageClass storageClass) {
                this.storageClass = storageClass;
                return this;
            }

            public Builder setStorageFormat(StorageFormat storageFormat) {
                this.storageFormat = storageFormat;
                return this;
            }

            public Builder setVersion(int version) {
                this.version = version;
                return this;
            }

            public Builder setMaxCount(int maxCount) {
                this.maxCount = maxCount;
                return this;
            }

            public Builder setPickStrategy(AdCacheManager.PickStrategy pickStrategy) {
                this.pickStrategy = pickStrategy;
                return this;
            }

            public Builder setDefaultTypeOnly(boolean defaultTypeOnly) {
                this.defaultTypeOnly = defaultTypeOnly;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    static final String EXTRA_GROUP = "extra";
    /** Extra payloads stay for a day. */
    static final long EXTRA_TIME = 24L * 60 * 60 * 1000;

    private final Config config;
    private final AdCache storage;

    public AdCacheStore(Config config) {
        this.config = config;
        this.storage = config.storageClass == Config.StorageClass.DATABASE
                ? new com.bytedance.sdk.openadsdk.core.it.AdCacheDbImpl() : new AdCacheImpl();
    }

    private String key(String slotId) {
        return config.name + "_v" + config.version + "_" + slotId;
    }

    private String extraKey(String slotId) {
        return key(slotId) + "_" + EXTRA_GROUP;
    }

    /** Stores an ad for the slot; used marks it as already taken, lastAccess is its access mark. */
    public void put(String slotId, Entry entry, boolean used, long lastAccess) {
        if (!config.enabled || entry == null) {
            return;
        }
        long now = System.currentTimeMillis();
        entry.createTime = now;
        entry.expireTime = now + entry.timeRange;
        storage.saveRecord(key(slotId), new AdCacheManager.EventRecord(entry.payload, now, entry.expireTime, entry.group),
                used, lastAccess, config.query);
    }

    /** The best usable ad of the slot, or null. */
    public Entry get(String slotId) {
        if (!config.enabled) {
            return null;
        }
        AdCacheManager.EventRecord record = storage.findRecord(key(slotId), config.query);
        if (record == null) {
            return null;
        }
        Entry entry = new Entry(record.entryKey, record.slotId, record.expireTime - record.createTime, 0);
        entry.createTime = record.createTime;
        entry.expireTime = record.expireTime;
        return entry;
    }

    public boolean contains(String slotId) {
        return config.enabled && storage.hasUsable(key(slotId), config.query);
    }

    /** Drops every ad of the slot. */
    public void remove(String slotId) {
        storage.removeRecords(key(slotId));
    }

    /** Drops the slot's expired ads. */
    public void evict(String slotId) {
        storage.removeInvalid(key(slotId), config.query);
    }

    /** Drops the ad that get would return (it has been taken). */
    public void delete(String slotId) {
        AdCacheManager.EventRecord record = storage.findRecord(key(slotId), config.query);
        if (record != null) {
            storage.removeSlot(key(slotId), record.slotId);
        }
    }

    /** Keeps an extra payload for the slot (the newest one is read back by getExtra). */
    public void putExtra(String slotId, String payload) {
        putExtra(slotId, payload, false);
    }

    /** As putExtra; allowEvictOld first drops the slot's expired extras. */
    public void putExtra(String slotId, String payload, boolean allowEvictOld) {
        if (!config.enabled || payload == null) {
            return;
        }
        if (allowEvictOld) {
            storage.removeInvalid(extraKey(slotId), config.query);
        }
        long now = System.currentTimeMillis();
        storage.saveRecord(extraKey(slotId), new AdCacheManager.EventRecord(payload, now, now + EXTRA_TIME, EXTRA_GROUP),
                false, now, config.query);
    }

    public String getExtra(String slotId) {
        AdCacheManager.EventRecord record = storage.findRecord(extraKey(slotId), config.query);
        return record == null ? null : record.entryKey;
    }

    /** Drops every ad of every cache in the store. */
    public void clear() {
        storage.clearAll(config.query);
    }
}
