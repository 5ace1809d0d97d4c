/*
 * Keeps a static registry of report specs and answers lookups against the manager's cache.
 * registerReport() accepts ids with a required prefix, queues the parsed spec and records its
 * filter mask. It then maps each event id to the spec's mode in one of two maps, chosen by source
 * type. getCachedValue() reads single keys from the first map, and collectReport() gathers values
 * for every key in the second. Both return null until the manager is started, and clearAll()
 * empties all four structures.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.e.comm.plugin.adrequest.AdType;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

class EdgeReportCache {

    private static final Queue<JSONObject> reportQueue = new ConcurrentLinkedQueue<JSONObject>();
    /**
     * Event id to mode for source type 1; getCachedValue() reads this map.
     */
    private static final Map<String, Integer> modeOneKeys = new ConcurrentHashMap<String, Integer>();
    /**
     * Event id to mode for source type 2; collectReport() iterates this map.
     */
    private static final Map<String, Integer> modeTwoKeys = new ConcurrentHashMap<String, Integer>();
    /**
     * Filter mask by report id with its first six characters removed; only positive masks are
     * stored.
     */
    private static final Map<String, Integer> keyCounts = new ConcurrentHashMap<String, Integer>();

    /**
     * Only keys from modeOneKeys are answered. In mode 3 the suffix is joined onto the key and is
     * required, so an empty suffix gives null. The result is one field of the cached report, or
     * null.
     */
    public static Object getCachedValue(String key, String suffix) {
        if (!EdgeAnalyticsManager.getInstance().isStarted()) {
            return null;
        }
        Integer mode = modeOneKeys.get(key);
        if (mode == null) {
            return null;
        }
        if (mode == 3) {
            if (TextUtils.isEmpty(suffix)) {
                return null;
            }
            key = EdgeAnalyticsConfig.join(key,suffix);
        }
        JSONObject report = EdgeAnalyticsManager.getInstance().queryCache(key);
        if (report == null) {
            return null;
        }
        return report.opt(decrypt_string.decrypt(new int[]{56325 ,118, 104 }));
    }

    public static String toStorageKey(String id) {
        return id+decrypt_string.decrypt(new int[]{30029 ,18, 40, 44, 40, 53, 61 });
    }

    static Queue<JSONObject> getReportQueue() {
        return reportQueue;
    }

    /**
     * Lookup key per mode: 1 uses the plain key, 2 joins the ad type, 3 joins the sign, and any
     * other mode is skipped. Found values are stored under the plain event id, and the method
     * returns null when nothing was found or an exception occurred.
     */
    public static JSONObject collectReport(String sign, AdType adType) {
        if (!EdgeAnalyticsManager.getInstance().isStarted()) {
            return null;
        }
        if (modeTwoKeys.isEmpty()) {
            return null;
        }
        try {
            JSONObject collected = new JSONObject();
            for (Map.Entry<String, Integer> entry : modeTwoKeys.entrySet()) {
                String key = entry.getKey();
                int mode = entry.getValue();
                String lookup;
                if (mode == 1) {
                    lookup = key;
                } else if (mode == 2) {
                    lookup = EdgeAnalyticsConfig.join(key, adType.getType());
                } else if (mode == 3) {
                    lookup = EdgeAnalyticsConfig.join(key, sign);
                } else {
                    continue;
                }
                JSONObject report = EdgeAnalyticsManager.getInstance().queryCache(lookup);
                if (report == null) {
                    continue;
                }
                Object val = report.opt(decrypt_string.decrypt(new int[]{31312,49,52,34, 53, 33}));
                if (val != null) {
                    collected.put(key, val);
                }
            }
            if (collected.length()>0) {
                return collected;
            }
            return null;
        }catch (Exception e){
            SdkLogger.log(e.getMessage(), e);
        }
        return null;
    }

    public static Map<String, Integer> getKeyCounts() {
        return keyCounts;
    }

    /**
     * Ignores empty input, ids without the prefix and specs with no events. The spec is queued and
     * its mask recorded before the source type is checked, so types other than 1 or 2 still leave
     * those entries. A repeated event id overwrites its earlier mode. Parse errors are logged and
     * swallowed, possibly after partial registration.
     */
    public static void registerReport(String reportId, String payload) {
        if (TextUtils.isEmpty(reportId) || TextUtils.isEmpty(payload)) return;
        if (!reportId.startsWith(decrypt_string.decrypt(new int[]{56698 ,31, 27, 25, 28, 29, 37 }))) {
            return;
        }
        try {
            JSONObject spec = new JSONObject(payload);
            JSONArray events = EdgeAnalyticsConfig.parseEventArray(spec);
            if (events==null||events.length()<=0) return;
            reportQueue.add(spec);
            int mask = EdgeAnalyticsConfig.parseFilterMask(spec);
            if (mask > 0) {
                keyCounts.put(reportId.substring(6), mask);
            }
            int mode = EdgeAnalyticsConfig.parseMode(spec);
            int sourceType = EdgeAnalyticsConfig.parseSourceType(spec);
            for (int i = 0; i < events.length(); i++) {
                String eventId = events.optString(i);
                if (TextUtils.isEmpty(eventId)) continue;
                Map<String, Integer> target;
                if (sourceType == 1) {
                    target = modeOneKeys;
                } else if (sourceType == 2) {
                    target = modeTwoKeys;
                } else {
                    continue;
                }
                target.put(eventId, mode);
            }
        }catch (Throwable t){
            SdkLogger.log(t.getMessage(), t);
        }
    }

    /**
     * Resets all four static structures; maps filled by earlier registerReport() calls are lost
     * until specs are registered again.
     */
    public static void clearAll() {
        reportQueue.clear();
        modeOneKeys.clear();
        modeTwoKeys.clear();
        keyCounts.clear();
    }
}
