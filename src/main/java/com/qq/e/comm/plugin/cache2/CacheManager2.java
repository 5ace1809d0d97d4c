/*
 * Keeps a process-wide singleton map from a key to a CacheEntry of URLs. putCache creates entries
 * under a lock and refuses to let a state 2 put replace a state 1 entry. getCachedUrls reads an
 * entry, may promote its state, and checks whether it is close to expiry. Depending on
 * NetworkProbe's probe count and availability, it then drops the entry or marks the probe
 * unavailable, and passes the lookup to CacheReport. Tuning values come lazily from the plugin
 * data store, and some are kept in volatile fields after the first read.
 */
package com.qq.e.comm.plugin.cache2;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.UrlItem;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import yaq.gdtadv;

public class CacheManager2 {
    /**
     * Reads go straight to the concurrent map without locking, while putCache's writes run inside
     * synchronized(this).
     */
    private final Map<String, CacheEntry> cacheMap = new ConcurrentHashMap<>();
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private static final String TAG = NetworkProbe.class.getSimpleName();

    private void onEntryReplaced(CacheEntry oldEntry, CacheEntry newEntry) {
        gdtadv.getVresult(284, 0, this, oldEntry, newEntry);
    }

    /**
     * Both report helpers send under the same event id, with code 2 and a stack trace for
     * exceptions and code 1 for plain messages.
     */
    private void reportError(Exception e) {
        ReportParams2 params = new ReportParams2();
        String stackTrace = Log.getStackTraceString(e);
        params.put(decrypt_string.decrypt(new int[] {54753, 133, 128, 149, 128}), stackTrace);
        ReportManager.report(9130079, null, 2, null, params);
    }

    private void reportMessage(String message) {
        ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[] {64930, 198, 195, 214, 195}), message);
        ReportManager.report(9130079, null, 1, null, params);
    }


    private final AtomicBoolean firstCall = new AtomicBoolean(true);

    /**
     * -1 marks the value as not yet loaded; after the first load with default 0 it is never
     * refreshed, and only a positive value counts as on.
     */
    private volatile int switchValue = -1;

    private boolean isSwitchOn() {
        if (switchValue < 0) {
            switchValue = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] {6063, 223, 221, 199, 204, 203, 221}), 0);
        }
        return switchValue > 0;
    }

    private boolean isExpired(String cacheKey) {
        // The configured value is a grace period in seconds, and zero or negative disables expiry.
        // Example: timestamp 0, TTL 10 s, grace 30 s; the entry is expired only once now exceeds
        // 40000 ms.
        long ms = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] {60915, 150, 144, 151, 129, 135}), 0) * 1000L;

        if (ms > 0) {
            CacheEntry entry = cacheMap.get(cacheKey);
            if (entry != null) {
                long now = System.currentTimeMillis();
                long expireTime = entry.timestamp + entry.ttlSeconds * 1000;
                return now - expireTime > ms;
            }
        }

        return false;
    }

    private static final CacheManager2 INSTANCE = new CacheManager2();
    private CacheManager2() {}
    public static CacheManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * True once more than 80% of the TTL has elapsed. With a 10 s TTL, the threshold is 8000 ms
     * after timestamp. With a TTL of 0, any positive elapsed time qualifies, and a missing key
     * gives false.
     */
    private boolean isNearExpiry(String key) {
        CacheEntry entry = cacheMap.get(key);
        if (entry != null) {
            long now = System.currentTimeMillis();

            double elapsed = now - entry.timestamp;
            double total =  entry.ttlSeconds * 1000L;

            // more than 80% of the TTL has passed
            if (elapsed > total * 0.8) {
                return true;
            }
        }

        return false;
    }

    public void putCache(String cacheKey, List<String> urls, long ttl, int state) {
        // An empty key or a null or empty URL list is ignored, so a stored entry always has at
        // least one item.
        if (TextUtils.isEmpty(cacheKey) || urls == null || urls.isEmpty()) {
            return;
        }

        // This lock-free check skips the lock when the put would be rejected anyway. The lock-held
        // re-read below is still needed because another thread may store an entry in between.
        CacheEntry entryOld = cacheMap.get(cacheKey);
        if (entryOld != null && entryOld.state == 1 && state == 2) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[] {10793, 71, 70, 9, 71, 76, 76, 77, 9, 93, 70, 9, 92, 89, 77, 72, 93, 76, 9, 74, 72, 74, 65, 76, 19, 9}) + entryOld);
            return;
        }

        synchronized (this)
        {
            final CacheEntry old = cacheMap.get(cacheKey);
            if (old != null && old.state == 1 && state == 2) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[] {5276, 242, 243, 188, 242, 249, 249, 248, 188, 232, 243, 188, 233, 236, 248, 253, 232, 249, 188, 255, 253, 255, 244, 249, 166, 188}) + old);
            } else {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[] {152, 237, 232, 252, 249, 236, 253, 184, 251, 249, 251, 240, 253, 180, 184, 240, 247, 235, 236, 162, 184}) + cacheKey + decrypt_string.decrypt(new int[] {62527, 19, 31, 86, 79, 115, 86, 76, 75, 5, 31}) + urls + decrypt_string.decrypt(new int[] {49571, 143, 131, 215, 215, 207, 153, 131}) + ttl + decrypt_string.decrypt(new int[] {35640, 75, 20, 24, 94, 74, 87, 85, 2, 24}) + (state == 1 ? decrypt_string.decrypt(new int[] {5620, 156, 128, 128, 132, 144, 154, 135}) : decrypt_string.decrypt(new int[] {62382, 221, 215, 221, 218, 203, 195, 202, 192, 221})));
                final CacheEntry entry = new CacheEntry();
                entry.url = cacheKey;
                entry.ttlSeconds = ttl;
                entry.timestamp = System.currentTimeMillis();

                CopyOnWriteArrayList<UrlItem> list = new CopyOnWriteArrayList<UrlItem>();

                // Duplicate URLs are kept as separate items, in input order.
                for (String url : urls) {
                    list.add(new UrlItem(url));
                }

                entry.items = list;

                entry.state = state;
                cacheMap.put(cacheKey, entry);

                // old may be null when the key had no previous entry.
                onEntryReplaced(old, entry);
            }
        }
    }

    private final AtomicBoolean preloading = new AtomicBoolean(false);
    private volatile int cacheTtl = -1;

    /**
     * Returns null on a miss rather than an empty list. On a hit it returns a copy taken before
     * any removal below, so the caller still gets the URLs even if this call evicts the entry.
     */
    List<String> getCachedUrls(String cacheKey) {
        CacheEntry entry = cacheMap.get(cacheKey);

        // compareAndSet lets exactly one caller across all threads see first as true.
        boolean first = firstCall.compareAndSet(true, false);

        // tens digit: 0 after the first call, 1 on the first call, 2 on the first call when connected
        int header = (first ? (NetworkProbe.getInstance().isNetworkConnected() ? 2 : 1) : 0) * 10
                + NetworkProbe.getInstance().getStrategyIndex();

        SdkLogger.log(TAG, decrypt_string.decrypt(new int[] {64923, 239, 233, 250, 248, 240, 187, 254, 245, 238, 246, 187, 248, 244, 255, 254, 187, 242, 232, 187}) + header);
        List<String> urls = null;
        if (entry != null) {
            // Promotion replaces the TTL with a configured value (default 5 s, cached in cacheTtl)
            // but keeps the original timestamp, so the new TTL counts from creation.
            if (entry.state == 3 && NetworkProbe.getInstance().getProbeCount() <= 1 && NetworkProbe.getInstance().isAvailable()) {
                entry.state = 2;
                if (cacheTtl < 0) {
                    cacheTtl = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[] {3328, 102, 115, 100, 99, 104, 116}), 5);
                }
                entry.ttlSeconds = cacheTtl;
            }
            urls = new ArrayList<>(entry.getUrls());

            boolean pre = isNearExpiry(cacheKey);
            if (pre) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[] {16969, 45, 39, 58, 105, 32, 58, 105, 44, 49, 57, 32, 59, 44, 45, 101, 105, 33, 38, 58, 61, 115, 105}) + cacheKey + decrypt_string.decrypt(new int[] {47359, 211, 223, 138, 143, 155, 158, 139, 154, 171, 150, 146, 154, 197, 223}) + entry.timestamp + decrypt_string.decrypt(new int[] {22525, 209, 221, 137, 137, 145, 199, 221}) + entry.ttlSeconds);
                // With more than one probe, the probe is marked unavailable and the entry is
                // removed only if it is also past the grace period. Otherwise it is removed and
                // the probe reset only while the probe is available. If neither applies, the entry
                // stays.
                int n = NetworkProbe.getInstance().getProbeCount();
                if (n > 1) {
                    NetworkProbe.getInstance().setAvailable(false);
                    if (isExpired(cacheKey)) {
                        SdkLogger.log(TAG, decrypt_string.decrypt(new int[] {12242, 183, 170, 162, 187, 160, 183, 182, 242, 166, 189, 189, 242, 190, 189, 188, 181, 254, 242, 186, 189, 161, 166, 232, 242}) + cacheKey + decrypt_string.decrypt(new int[] {47359, 211, 223, 138, 143, 155, 158, 139, 154, 171, 150, 146, 154, 197, 223}) + entry.timestamp + decrypt_string.decrypt(new int[] {22525, 209, 221, 137, 137, 145, 199, 221}) + entry.ttlSeconds);
                        cacheMap.remove(cacheKey);
                    }
                }
                else if (NetworkProbe.getInstance().isAvailable()) {
                    cacheMap.remove(cacheKey);
                    NetworkProbe.getInstance().reset();
                }
            }
            // The near-expiry flag is passed as hitCache, which CacheReport maps to result 1 when
            // true and 2 when false.
            CacheReport.reportResult(header, pre, cacheKey);
        }
        else {
            CacheReport.reportEvent(header, cacheKey);
        }

        return urls;
    }

    public void clearCache() {
        gdtadv.getVresult(285, 0, this);
    }

    public void setEnabled(boolean enabled) {
        gdtadv.getVresult(286, 0, this, enabled);
    }
}
