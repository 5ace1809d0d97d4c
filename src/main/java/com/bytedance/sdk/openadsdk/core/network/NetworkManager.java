/*
 * Static entry point that routes SDK events, stats reports, tracking URLs and raw event strings
 * into RequestManager queues chosen by a key string, with a configuration built by initNetwork.
 * sendRequest, reportEvent, sendUrls and sendEvent first ask RequestManager.isUnavailable for
 * their key and call initialize when it is unavailable, so callers need not initialise first. The
 * initialized flag keeps repeated calls from rebuilding the queue while it is available.
 * Restricted reporting drops every sendRequest call, and every reportEvent call except for
 * whitelisted types.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.api.config.ConfigBuilder;
import com.bytedance.sdk.component.cache.RequestManager;
import com.bytedance.sdk.component.model.CacheEntry;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.eventlog.cache.payload.PayloadFactory;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.event.AdEvent;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.service.StatsEventListener;
import com.bytedance.sdk.openadsdk.core.stats.sender.StatsSender;
import com.bytedance.sdk.openadsdk.core.util.ValueCache;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkManager {
    /**
     * Created once per process when the class loads. NetworkConfigImpl.createRequest and
     * StatsReporter.sendReport put it into their payloads, so all reports from one process share
     * one id.
     */
    public static final String sessionId = UUID.randomUUID().toString();
    /**
     * StatsReporter.sendReport increments it once for each report it builds and writes the new
     * value into the stats JSON. It starts at 0, so the first report gets 1.
     */
    public static AtomicInteger requestCounter = new AtomicInteger(0);
    private static String TAG = decrypt_string.decrypt(new int[]{56527, 144, 172, 189, 170, 174, 187, 170});
    /**
     * Set on the first initialize call and never reset here. After that, only a queue that reports
     * itself unavailable lets initNetwork run again.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    // event types that are still reported while reporting is restricted
    private static final Set<String> whitelist = new HashSet();

    public static void initialize(Context context, boolean mainProcess) {
        String tag = TAG;
        String logTag = decrypt_string.decrypt(new int[]{32253, 158, 142, 151, 162, 145, 146, 154});
        LogUtils.debug(tag, logTag);
        // a second call only initialises again when the manager is not ready
        if (!initialized.compareAndSet(false, true)
                && !RequestManager.isUnavailable(decrypt_string.decrypt(new int[]{25887, 124, 108, 117}))) {
            LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{50299, 31, 14, 11, 23, 18, 24, 26, 15, 30, 91, 23, 20, 28}));
        } else {
            // On the first call compareAndSet succeeds and short-circuits the availability check,
            // so the first call always initialises.
            initNetwork(context, mainProcess);
            LogUtils.debug(logTag, decrypt_string.decrypt(new int[]{2223, 130, 130, 130, 130, 198, 193, 198, 219, 143, 195, 192, 200, 143, 202, 193, 203, 130, 130, 130, 130, 130, 143}));
        }
    }

    private static void initNetwork(Context context, boolean mainProcess) {
        // A null context skips setup even though initialized is already true. A later call then
        // initialises only if the queue reports unavailable.
        if (context == null) {
            return;
        }
        int maxSize = AdSdkContext.getSettings().getMaxBatchSize();
        // Example: a setting of 0, -5 or Integer.MAX_VALUE becomes 100, while 50 stays 50.
        if (maxSize <= 0 || maxSize == Integer.MAX_VALUE) {
            maxSize = 100;
        }
        int minStatsRedirect = AdSdkContext.getSettings().getMinBatchSize();
        // When the minimum exceeds the maximum, both get fixed values. For example, min 200 with
        // max 100 becomes a batch range of 5 to 10, and memory and disk ranges of 1 to 10.
        if (minStatsRedirect > maxSize) {
            maxSize = 10;
            minStatsRedirect = 5;
        }
        boolean batchUploadEnabled = AdSdkContext.getSettings().isBatchUploadEnabled();
        // All three limits share the upper bound maxSize, and only the batch limit uses the
        // configured minimum. The config is a new NetworkConfigImpl and the database source is
        // DatabaseProvider.INSTANCE.
        ConfigBuilder builder = new ConfigBuilder().setBatchLimit(RangeLimit.create(minStatsRedirect, maxSize)).setMemoryLimit(RangeLimit.create(1, maxSize)).setDiskLimit(RangeLimit.create(1, maxSize)).setMainProcess(mainProcess).setKey(decrypt_string.decrypt(new int[]{52668, 223, 207, 214})).setContext(context).setConfig(new NetworkConfigImpl()).setDatabaseSource(DatabaseProvider.INSTANCE).setBatchUploadEnabled(batchUploadEnabled);
        RequestManager.getOrCreate(builder.build());
    }

    public static void disableLogging() {
        // Passes false to RequestManager.setEnabled for the key; nothing in this class passes
        // true.
        RequestManager.setEnabled(false, decrypt_string.decrypt(new int[]{41580, 15, 31, 6}));
    }

    public static void sendRequest(CacheEntry cacheEntry, String type, int index) {
        String key = decrypt_string.decrypt(new int[]{29570, 225, 241, 232});
        if (RequestManager.isUnavailable(key)) {
            initialize(AdSdkContext.getContext(), ProcessUtils.isMainProcess());
        }
        // The restriction check comes after any re-initialisation, so initialize can run even when
        // the entry is then dropped. Unlike reportEvent, no type is exempt here.
        if (AdSdkContext.getSettings().isReportingRestricted()) {
            return;
        }
        RequestManager.loadRequest(cacheEntry, key);
    }

    public static void initDatabase() {
        // Registers DatabaseProvider.INSTANCE with RequestManager for the key; initNetwork also
        // hands the same instance to the builder.
        RequestManager.setCallback(DatabaseProvider.INSTANCE, decrypt_string.decrypt(new int[]{4852, 151, 135, 158}));
    }

    private static void attachPayload(String tag, CacheEntry cacheEntry) {
        // A payload is built only when detail logging is on. Any exception from PayloadFactory is
        // logged and the entry is queued without a payload.
        if (AdSdkContext.getSettings().isDetailLogEnabled()) {
            try {
                cacheEntry.setPayload(PayloadFactory.create(tag));
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
    }

    public static void reportEvent(AdEvent event, String type) {
        // While reporting is restricted, only types added in the static block pass. When it is not
        // restricted, every type passes.
        if (AdSdkContext.getSettings().isReportingRestricted() && !whitelist.contains(type)) {
            return;
        }
        CacheEntry cacheEntry = new CacheEntry(event.getId(), event);
        // The entry reuses the event's id. High-priority events get kind 1 and the rest kind 2,
        // both with state 0.
        cacheEntry.setKind(event.isHighPriority() ? (byte) 1 : (byte) 2);
        cacheEntry.setState((byte) 0);
        attachPayload(event.getTag(), cacheEntry);
        String key = decrypt_string.decrypt(new int[]{27846, 165, 181, 172});
        if (RequestManager.isUnavailable(key)) {
            initialize(AdSdkContext.getContext(), ProcessUtils.isMainProcess());
        }
        RequestManager.loadRequest(cacheEntry, key);
        // The listener is looked up on each call and is optional: when AutoService finds none, the
        // event is still queued and only the callback is skipped. It gets the same entry, after
        // loadRequest.
        StatsEventListener listener = AutoService.getService(StatsEventListener.class);
        if (listener != null) {
            listener.onEvent(type, cacheEntry);
        }
    }

    public static StatsSender getSender() {
        return StatsReporter.INSTANCE;
    }

    /**
     * Alias of getSender: both return the StatsReporter singleton.
     */
    public static StatsSender getReporter() {
        return getSender();
    }

    public static void sendUrls(String type, List<String> list, boolean flag, Map<String, String> map) {
        // A null list returns before any logging, initialisation or tracking. An empty list still
        // reaches RequestManager.track.
        if (list == null) {
            return;
        }
        LogUtils.info(decrypt_string.decrypt(new int[]{62255, 15, 92, 70, 85, 74, 21}) + list.size());
        String key = decrypt_string.decrypt(new int[]{4545, 162, 178, 171});
        if (RequestManager.isUnavailable(key)) {
            initialize(AdSdkContext.getContext(), ProcessUtils.isMainProcess());
        }
        // The URLs are first rewritten by replaceMacros with ValueCache.getCachedId().
        RequestManager.track(key, type, replaceMacros(list, ValueCache.getCachedId()), flag, map);
    }

    /**
     * Returns the input unchanged when it is null or empty, or when value is empty. Otherwise it
     * builds a new list, leaving the caller's list untouched. Null or empty URLs are dropped, and
     * every occurrence of both macro strings is replaced by value. Example: three URLs, one of
     * them empty, give a two-element list.
     */
    public static List<String> replaceMacros(List<String> list, String value) {
        if (list != null && list.size() != 0 && !TextUtils.isEmpty(value)) {
            ArrayList source = new ArrayList(list);
            list = new ArrayList();
            for (int i = 0; i < source.size(); i++) {
                String url = (String) source.get(i);
                if (!TextUtils.isEmpty(url)) {
                    String macro = decrypt_string.decrypt(new int[]{56362, 81, 101, 107, 99, 110, 87});
                    boolean containsMacro = url.contains(macro);
                    String altMacro = decrypt_string.decrypt(new int[]{8629, 234, 234, 250, 244, 252, 241, 234, 234});
                    // The contains checks only skip the replace calls; String.replace would leave
                    // a URL without either macro unchanged anyway.
                    if (containsMacro || url.contains(altMacro)) {
                        url = url.replace(macro, value).replace(altMacro, value);
                    }
                    list.add(url);
                }
            }
        }
        return list;
    }

    public static void sendEvent(String event) {
        String key = decrypt_string.decrypt(new int[]{50343, 196, 212, 205});
        if (RequestManager.isUnavailable(key)) {
            initialize(AdSdkContext.getContext(), ProcessUtils.isMainProcess());
        }
        // The raw string goes to dispatchEvent with no reporting-restriction check, unlike
        // sendRequest and reportEvent.
        RequestManager.dispatchEvent(key, event);
    }

    public static void flushQueue() {
        String key = decrypt_string.decrypt(new int[]{38953, 74, 90, 67});
        try {
            // No re-initialisation is attempted first. Exceptions are logged as warnings with TAG
            // and not rethrown.
            RequestManager.flush(key);
        } catch (Exception e) {
            LogUtils.warn(TAG, e.getMessage());
        }
    }

    public static void resetQueue() {
        String key = decrypt_string.decrypt(new int[]{48302, 205, 221, 196});
        try {
            // loadAd runs before preload. Any Throwable, Errors included, is printed and
            // swallowed.
            RequestManager.loadAd(key);
            RequestManager.preload(key);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    static {
        // Runs once at class load, after the whitelist field is initialised because it is declared
        // earlier, and before any static method of the class can run.
        whitelist.add(decrypt_string.decrypt(new int[]{8419, 128, 143, 138, 128, 136, 188, 144, 151, 130, 145, 151}));
        whitelist.add(decrypt_string.decrypt(new int[]{62858, 238, 229, 253, 228, 230, 229, 235, 238, 213, 249, 254, 235, 248, 254}));
        whitelist.add(decrypt_string.decrypt(new int[]{52828, 56, 51, 43, 50, 48, 51, 61, 56, 3, 58, 53, 50, 53, 47, 52}));
        whitelist.add(decrypt_string.decrypt(new int[]{42713, 176, 183, 170, 173, 184, 181, 181, 134, 191, 176, 183, 176, 170, 177}));
        whitelist.add(decrypt_string.decrypt(new int[]{62184, 139, 132, 129, 139, 131}));
        whitelist.add(decrypt_string.decrypt(new int[]{6302, 237, 246, 241, 233}));
    }

    /** Sends what the stats event queue holds now (the queue reportEvent fills); failures are only logged, as in flushQueue. */
    public static void flush() {
        try {
            RequestManager.flush(decrypt_string.decrypt(new int[]{27846, 165, 181, 172}));
        } catch (Exception e) {
            LogUtils.warn(TAG, e.getMessage());
        }
    }
}
