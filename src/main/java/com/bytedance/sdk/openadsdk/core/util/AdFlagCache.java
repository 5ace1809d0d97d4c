/*
 * Caches boolean flags in a preferences store, one JSON entry per key holding the value as a
 * string and a millisecond timestamp. saveFlag writes an entry and marks the in-memory map stale.
 * The next getAllFlags then rebuilds that map from storage, keeping only entries younger than the
 * given age and deleting those past three days; otherwise it returns a copy. getFreshFlag reads
 * one entry straight from storage with its own age limit, bypassing the in-memory map.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class AdFlagCache {
    /**
     * True until a load starts; each successful saveFlag sets it again so that the next
     * getAllFlags reloads.
     */
    private static AtomicBoolean needsLoad = new AtomicBoolean(true);
    public static volatile Map<String, Boolean> flags = new ConcurrentHashMap();
    private static final PrefsHandle storage = CacheFactory.create(decrypt_string.decrypt(new int[]{4902, 82, 82, 121, 85, 69, 78, 67, 75, 67, 121, 69, 78, 67, 69, 77, 121, 74, 79, 85, 82, 121, 69, 71, 69, 78, 67}), true);

    private AdFlagCache() {
    }

    /**
     * A null value is stored as a fixed string rather than skipped. Any failure while building or
     * writing the entry returns without marking the map stale.
     */
    public static void saveFlag(String key, Boolean bool) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String valueStr;
        if (bool == null) {
            valueStr = decrypt_string.decrypt(new int[]{4654});
        } else {
            try {
                valueStr = String.valueOf(bool);
            } catch (Throwable ignored) {
                return;
            }
        }
        JSONObject json = new JSONObject();
        String valueKey = decrypt_string.decrypt(new int[]{40040, 30, 9, 4, 29, 13});
        try {
            json.put(valueKey, valueStr);
        } catch (Throwable ignored) {
            return;
        }
        String timeKey = decrypt_string.decrypt(new int[]{12437, 225, 252, 248, 240});
        try {
            json.put(timeKey, System.currentTimeMillis());
            storage.put(key, json.toString());
            needsLoad.set(true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * If no reload is due, returns a copy of the cached map. Otherwise the flag is cleared under
     * the class lock before loading, so only one caller reloads. The result reflects that caller's
     * ttlMs, and later calls with a different ttlMs get the same contents until the next saveFlag.
     */
    public static Map<String, Boolean> getAllFlags(long ttlMs) {
        try {
            if (!needsLoad.get()) {
                return new HashMap(flags);
            }
            synchronized (AdFlagCache.class) {
                if (needsLoad.get()) {
                    needsLoad.set(false);
                    Map<String, Boolean> loaded = loadFlagsFromStore(ttlMs);
                    return loaded;
                }
                return new HashMap(flags);
            }
        } catch (Throwable ignored) {
            return new HashMap();
        }
    }

    public static Map<String, Boolean> loadFlagsFromStore(long ttlMs) {
        Map<String, Boolean> result = new HashMap<>();

        try {
            Map<String, ?> all = storage.getAll();
            if (all == null || all.isEmpty()) {
                return result;
            }

            for (Map.Entry<String, ?> entry : all.entrySet()) {
                // One malformed or timestamp-less entry throws and ends the whole pass; the
                // partial result is returned and flags is left as it was.
                JSONObject obj = new JSONObject(entry.getValue().toString());

                long created = obj.getLong(decrypt_string.decrypt(new int[]{55964, 232, 245, 241, 249}));
                long age = System.currentTimeMillis() - created;
                String key = entry.getKey();

                // Entries older than three days are dropped from storage.
                if (age > 259200000L) {
                    removeFlag(key);
                    continue;
                }

                // With ttlMs of one hour, a two-hour-old entry is skipped but kept in storage; a
                // four-day-old one was already deleted above.
                if (age > ttlMs) {
                    continue;
                }

                String valueStr = obj.get(decrypt_string.decrypt(new int[]{50607, 217, 206, 195, 218, 202})).toString();
                // parseBoolean gives true only for the text true in any letter case; anything else
                // reads as false.
                boolean valueBool = Boolean.parseBoolean(valueStr);
                result.put(key, valueBool);
            }
        } catch (Throwable ignored) {
            return result;
        }

        // flags is replaced only after a full pass. A new map is swapped in whole, so a
        // concurrent reader sees either the old or the new contents.
        flags = new ConcurrentHashMap<>(result);

        return result;
    }

    /**
     * Null when the key is empty, the entry is missing or unreadable, a field is absent, or the
     * entry is older than ttlMs.
     */
    public static Boolean getFreshFlag(String key, long ttlMs) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            JSONObject json = getFlagJson(key);
            if (json == null) {
                return null;
            }

            long created = json.getLong(decrypt_string.decrypt(new int[]{63101, 9, 20, 16, 24}));
            if (System.currentTimeMillis() - created > ttlMs) {
                return null;
            }

            String flagStr = json.getString(decrypt_string.decrypt(new int[]{11788, 122, 109, 96, 121, 105}));
            return Boolean.parseBoolean(flagStr);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static void removeFlag(String key) {
        storage.remove(key);
    }

    private static JSONObject getFlagJson(String key) {
        String cached = storage.getString(key, decrypt_string.decrypt(new int[]{29882}));
        // An empty stored string gives null, as does text that fails to parse as JSON below.
        if (TextUtils.isEmpty(cached)) {
            return null;
        }

        try {
            return new JSONObject(cached);
        } catch (Throwable e) {
            return null;
        }
    }
}
