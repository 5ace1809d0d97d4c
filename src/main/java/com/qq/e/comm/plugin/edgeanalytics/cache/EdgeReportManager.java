/*
 * Keeps scene JSON in a concurrent in-memory map backed by preferences, filters report events by
 * configured id sets before queuing them for the event store, and queues store clean-ups. The
 * constructor loads the forced and excluded id sets from the config store. It then, at most once
 * per 24 hours, queues deleteExpired with an id list from config. It also sets a preference flag
 * that the static flushPending checks before clearing all preferences and the store. getJson reads
 * the map first and falls back to preferences, and evicts from both when a version check fails;
 * isFresh decides whether a stored entry is still within its lifetime. Store work goes through the
 * injected executor, except in flushPending, which uses a shared background pool.
 */
package com.qq.e.comm.plugin.edgeanalytics.cache;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.prefs.PrefsHelper;
import com.qq.e.comm.plugin.cache4.ReportEvent;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.ads.comm.plugin.util.JsonBuilder;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.ads.comm.plugin.util.TimeRangeUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class EdgeReportManager {
    private final ExecutorService executor;
    private final Map<String, JSONObject> jsonCache;
    private final Context context = PluginRuntime.getInstance().getAppContext();
    /**
     * Filled once in the constructor and never reloaded; an id in this set passes submitEvent
     * whatever checkExcluded says.
     */
    private HashSet<Integer> forcedIds;
    /**
     * Consulted only when submitEvent is called with checkExcluded true.
     */
    private HashSet<Integer> excludedIds;

    public EdgeReportManager(ExecutorService executor) {
        jsonCache = new ConcurrentHashMap<>();
        this.executor = executor;
        // The id sets must exist before any submitEvent call, because submitEvent dereferences
        // both.
        loadIdConfig();
        syncIdsIfStale();
        String key = decrypt_string.decrypt(new int[]{22885, 13, 4, 22, 21});
        // flushPending does nothing until this flag has been stored as true by some manager
        // construction; nothing in this class sets it back to false.
        if (!PrefsHelper.getBoolean2(key, false)) {
            PrefsHelper.putBoolean2(key, true);
        }
    }

    /**
     * Null or empty input gives an empty set. A part that is not an integer stops parsing, but ids
     * added before it stay, so parts 1, x, 3 yield {1}.
     */
    private HashSet<Integer> parseIds(String raw) {
        HashSet<Integer> result = new HashSet<>();
        if (TextUtils.isEmpty(raw)) {
            return result;
        }
        String regex = decrypt_string.decrypt(new int[]{5056, 236});
        try {
            String[] parts = raw.split(regex);
            if (parts != null && parts.length > 0) {
                for (String part : parts) {
                    result.add(Integer.parseInt(part));
                }
            }
        } catch (Exception e) {
            SdkLogger.log(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Static, so it runs without an instance. It returns at once unless the constructor's flag is
     * true, and it passes null instead of an id list to deleteExpired.
     */
    public static void flushPending() {
        if (!PrefsHelper.getBoolean2(decrypt_string.decrypt(new int[]{20875, 227, 234, 248, 251}), false)) {
            return;
        }
        ThreadPools.BACKGROUND.submit(new Runnable() {
            public void run() {
                PrefsHelper.clearAll();
                EdgeAnalyticsStore.getInstance(PluginRuntime.getInstance()
                        .getAppContext())
                        .deleteExpired((int[]) null);
            }
        });
    }

    /**
     * ids is final so the runnable can capture it; the prune runs later on the injected executor,
     * not on the calling thread.
     */
    private void submitIds(final int[] ids) {
        executor.submit(new Runnable() {
            public void run() {
                EdgeAnalyticsStore.getInstance(context).deleteExpired(ids);
            }
        });
    }

    private String readCache(String key) {
        // An empty key returns null without touching preferences.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return PrefsHelper.getString2(key, null);
    }

    private void syncIdsIfStale() {
        long now = System.currentTimeMillis();
        String lastKey = decrypt_string.decrypt(new int[]{65167, 227, 235, 235, 251, 230, 226, 234});
        // A missing timestamp reads as 0, so the first construction always proceeds past the daily
        // check.
        long lastTime = PrefsHelper.getLong2(lastKey, 0);
        // runs at most once a day
        if (now - lastTime < 86400000) {
            return;
        }
        String raw = PluginRuntime.getInstance()
                .getDataStore()
                .getStringOrDefault(decrypt_string.decrypt(new int[]{62212, 97, 105, 96, 97, 96}),
                        decrypt_string.decrypt(new int[]{37052}));
        try {
            if (TextUtils.isEmpty(raw)) {
                return;
            }
            String regex = decrypt_string.decrypt(new int[]{37035, 135});
            String[] parts = raw.split(regex);
            int[] ids = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                ids[i] = Integer.parseInt(parts[i]);
            }
            // The timestamp is saved only after every part has parsed. An empty config returns
            // before this point and a parse failure jumps to the catch, so in both cases the next
            // construction tries again.
            PrefsHelper.putLong2(lastKey, System.currentTimeMillis());
            submitIds(ids);
        } catch (Exception e) {
            SdkLogger.log(e.getMessage(), e);
        }
    }

    private void loadIdConfig() {
        ConfigManager dataStore = PluginRuntime.getInstance().getDataStore();
        String key1 = decrypt_string.decrypt(new int[]{65091, 38, 38, 42, 52, 47, 48, 55});
        String def = decrypt_string.decrypt(new int[]{50758});
        String forced = dataStore.getStringOrDefault(key1, def);
        forcedIds = parseIds(forced);
        String key2 = decrypt_string.decrypt(new int[]{61997, 72, 72, 68, 79, 65, 94, 89});
        String excluded = PluginRuntime.getInstance().getDataStore().getStringOrDefault(key2, def);
        excludedIds = parseIds(excluded);
    }

    /**
     * An entry read from preferences is parsed on each call and not put into the map, so it stays
     * out of the map until putJson stores it.
     */
    public JSONObject getJson(String key, String version, boolean validateVersion) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        JSONObject json = jsonCache.get(key);
        if (json == null) {
            String cache = readCache(key);
            if (!TextUtils.isEmpty(cache)) {
                JsonBuilder builder = new JsonBuilder(cache);
                json = builder.getJson();
            }
        }
        if (json == null) {
            return null;
        }
        if (!validateVersion) {
            return json;
        }
        // With validateVersion, a null or empty version, or a mismatch, evicts the key from both
        // the map and preferences and returns null. For example, asking for version "5" when "6"
        // is stored deletes the entry.
        if (!TextUtils.isEmpty(version) && version.equals(json.optString(decrypt_string.decrypt(new int[]{10383, 255, 231})))) {
            return json;
        }
        evict(key);
        return null;
    }

    public void submitEvent(final ReportEvent report, boolean checkExcluded) {
        // An event is queued if its id is forced, or if checkExcluded is true and the id is not
        // excluded. With checkExcluded false, only forced ids pass; an id that is excluded and not
        // forced is always dropped.
        boolean pass = (checkExcluded
                && !excludedIds.contains(report.getEventId()))
                || forcedIds.contains(report.getEventId());
        if (!pass) {
            return;
        }
        executor.submit(new Runnable() {
            public void run() {
                EdgeAnalyticsStore.getInstance(context).insertEvent(report);
            }
        });
    }

    /**
     * Replaces any existing entry and leaves preferences alone; a null json makes
     * ConcurrentHashMap throw.
     */
    public void putJson(String key, JSONObject json) {
        jsonCache.put(key, json);
    }

    /**
     * The entry's own duration overrides baseSeconds unless it is 0 or absent. A positive duration
     * is handled in seconds: with 60 and a stored time of 1,000,000 ms, the entry stays fresh
     * until 1,060,000 ms.
     */
    public boolean isFresh(JSONObject json, int baseSeconds) {
        if (json == null) {
            return false;
        }
        String cacheKey = decrypt_string.decrypt(new int[]{52576, 9, 22});
        int duration = json.optInt(cacheKey, 0);
        if (duration == 0) {
            duration = baseSeconds;
        }
        long cachedTime = json.optLong(decrypt_string.decrypt(new int[]{62703, 155, 156}), 0);
        // a positive duration is a lifetime in seconds from the stored time
        if (duration > 0) {
            return cachedTime + ((long) duration) * 1000 > System.currentTimeMillis();
        }
        // Zero or negative durations pass duration + 1 to TimeRangeUtil.getDayStartMillis, and the
        // entry is fresh only if it was stored after that moment. For example, a duration of -1
        // passes 0, and a duration and base that are both 0 pass 1.
        long dayStart = TimeRangeUtil.getDayStartMillis(duration + 1);
        return dayStart < cachedTime;
    }

    /**
     * Clears both layers so getJson cannot fall back to a stale preference copy.
     */
    public void evict(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        jsonCache.remove(key);
        PrefsHelper.remove2(key);
    }
}
