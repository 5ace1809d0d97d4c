/*
 * Loads ads for one product by racing a network request against a local page cache, and keeps that
 * cache refilled in the background. requestPages starts the network call through AdLoader2 and,
 * when the cache is ready and a page size is set, arms a delayed task that serves a cached page
 * via requestPage if the network is still pending. Per-request progress lives in the states map
 * keyed by a generated request id, and notifyResult removes that entry so each request reaches its
 * LoadCallback at most once. Refills go through requestLoad, which prefers an edge-analytics round
 * trip and otherwise uses retryLoad. Both routes end in fetchPages, which fetches one ad per call
 * and chains calls while a shared counter stays positive; the requesting, fetching and
 * fetchPending flags keep these chains and cacheItem's inserts from overlapping.
 */
package com.qq.e.comm.plugin.pagecache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.adcache.PageCache;
import com.qq.e.comm.plugin.adcache.PageItem;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.adrequest.PageParams;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsCallback;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.error.ErrorCode;
import com.qq.e.comm.plugin.net2.DownloadParams;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.IdGenerator;
import com.qq.ads.comm.plugin.util.LinkUtil;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Instances are obtained only through getInstance, since the constructor is private; every
 * builder-style setter returns the same instance for chaining.
 */
public class AdLoader<T extends AdData2> {

    /**
     * parse turns one ad JSON into T and is used for the main ad and each sub-ad; onSuccess and
     * onError are invoked from a task posted by notifyResult, not on the caller's thread.
     */
    public interface LoadCallback<T extends AdData2> {
        T parse(JSONObject jsonObject);

        void onSuccess(T data);

        void onError(ErrorCode errorCode);
    }

    /**
     * Receives the ad lists that fetchPages stored in the cache, and the single item accepted in
     * cacheItem.
     */
    public interface DataListener {
        void onDataReceived(List<JSONObject> data);
    }

    public static final String TAG = "c";
    /**
     * Holds one loader per product id for the whole process; the map uses the raw type, so
     * getInstance hands back whatever T the caller asks for.
     */
    private static final ConcurrentHashMap<String, AdLoader> INSTANCES = new ConcurrentHashMap<>();

    /**
     * Held for the duration of one fetchPages network call; a second fetchPages arriving meanwhile
     * is dropped outright, not queued.
     */
    private final AtomicBoolean requesting = new AtomicBoolean();
    /**
     * True while cacheItem's insertPage is in flight; requestLoad defers itself instead of
     * fetching concurrently.
     */
    private final AtomicBoolean fetching = new AtomicBoolean();
    /**
     * Set by a deferred requestLoad and consumed once when the insert completes, so several
     * deferred calls collapse into a single replay.
     */
    private final AtomicBoolean fetchPending = new AtomicBoolean();
    private final PageCache loader;
    private final AdType placement;
    private final AdLoader2 dataSource;
    /**
     * Passed as the delay to DelayedTasks.postDelayed; it stays -1 until setPageSize, and
     * requestPages arms the cache fallback timer only when it is positive.
     */
    private int pageSize = -1;
    /**
     * Used as the default retry count for fetchPages requests and as a value in the page-cache
     * reports.
     */
    private int pageCount;
    private boolean enabled;
    private DataListener listener;
    /**
     * Absence of an entry matters: getState returns a fresh state 0 that counts as ready, so once
     * notifyResult has removed an id, a late network success is routed into the cache rather than
     * delivered.
     */
    private final ConcurrentHashMap<Integer, LoadState> states = new ConcurrentHashMap<>();
    private JSONObject pendingData;
    /**
     * Keeps the last callback registered in tryEdgeLoad; nothing else reads it.
     */
    private EdgeAnalyticsCallback edgeCallback = null;
    /**
     * Set from each edge response; while it is true tryEdgeLoad returns false at once, so no new
     * edge request is submitted.
     */
    private boolean edgeBlocked = false;

    /**
     * Returns the parsed child even when it is not attached; the child goes onto the parent only
     * if it has ext JSON or a non-empty MD5. A null JSON yields null without calling parse.
     */
    private T parseAndAttach(T parent, LoadCallback<T> callback, JSONObject json, int position) {
        if (json == null) {
            return null;
        }
        T child = callback.parse(json);
        if (child != null && (child.hasExtJson() || !TextUtils.isEmpty(child.getMd5()))) {
            parent.putChild(position, child);
        }
        return child;
    }

    /**
     * Values set in this code: 1 when a request starts, 2 when requestPage takes over, 3 on cache
     * failure, 4 on cache success, 5 after network success, 6 after a delivered network error, 7
     * when the network fails after the cache took over; 0 only comes from getState for a missing
     * id.
     */
    private class LoadState {
        private int state;

        private LoadState(int state) {
            this.state = state;
        }

        private boolean isRequested() {
            return state == 1;
        }

        private boolean isAbandoned() {
            // requestPage's success path proceeds only in these two states, so any other
            // transition made meanwhile discards the cached page.
            return state == 2 || state == 7;
        }

        private boolean isReady() {
            // Distinct from the outer isReady(): here it means the request is already settled,
            // either served from the cache (4) or already removed from the map (0).
            return state == 4 || state == 0;
        }

        private boolean isCancelled() {
            // Lets requestPage's failure handler tell whether the network has already failed too,
            // in which case the error must be delivered from there.
            return state == 7;
        }
    }

    /**
     * The fresh state returned for a missing id is not stored, so repeated lookups of a removed id
     * keep returning new state 0 objects.
     */
    private LoadState getState(Integer requestId) {
        LoadState loadState = states.get(requestId);
        if (loadState == null) {
            return new LoadState(0);
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{14380, 75, 73, 88, 127, 88, 77, 88, 89, 95, 12, 9, 72}),
                loadState.state);
        return loadState;
    }

    /**
     * putIfAbsent followed by a re-read makes concurrent first calls share whichever instance was
     * stored first; for an existing product id the baseParams and placement arguments are ignored.
     */
    public static <T extends AdData2> AdLoader<T> getInstance(String productId, ReportParams baseParams, AdType placement) {
        AdLoader<T> loader = INSTANCES.get(productId);
        if (loader == null) {
            INSTANCES.putIfAbsent(productId, new AdLoader<T>(productId, baseParams, placement));
            loader = INSTANCES.get(productId);
        }
        return loader;
    }

    /**
     * Chooses the remote config key that retryLoad checks for this ad type; the checks run in
     * order, so a type matching several categories gets the first one, and a null params or type
     * gets the fallback key.
     */
    private String resolveTypeName(DownloadParams params) {
        if (params != null) {
            AdType type = params.getAdType();
            if (type != null) {
                if (type.isPrimaryType()) {
                    return decrypt_string.decrypt(new int[]{53773, 121, 125, 127, 122, 100, 110, 82, 127, 123});
                }
                if (type.isSecondaryType()) {
                    return decrypt_string.decrypt(new int[]{60950, 98, 102, 100, 97, 127, 117, 73, 127, 112, 101});
                }
                if (type.isTertiaryType()) {
                    return decrypt_string.decrypt(new int[]{10906, 238, 234, 232, 237, 243, 249, 197, 243, 242, 233});
                }
            }
        }
        return decrypt_string.decrypt(new int[]{21400});
    }

    /**
     * The type argument is 1 when called from the network path and 2 from the cache path;
     * pageIndex is 0 when every announced sub-ad was available and 1 when fewer were.
     */
    private void reportLoad(int type, AdData2 firstAd, int pageIndex) {
        ReportManager.report(9200016, ReportParams.fromAd(firstAd), Integer.valueOf(type), Integer.valueOf(pageIndex),
                null);
    }

    /**
     * Runs one request: the network result is delivered if it arrives first, otherwise the delayed
     * task falls back to a cached page; both paths settle through notifyResult, which removes the
     * request id.
     */
    private void requestPages(
            final AdRequestInfo requestInfo,
            final DownloadParams params,
            final PageParams placement,
            final LoadCallback<T> callback,
            final ReportParams customParams) {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{13572, 109952, 92068, 113273, 92059, 112121, 92676, 91255,
                62, 36, 33, 119, 40, 36}), enabled);
        // Snapshotted so the timer and the final report use the size in effect when this request
        // started.
        final int pageSize = this.pageSize;
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{17270, 70387, 119710, 118515, 75392, 75392, 120450, 76,
                86, 83, 5, 90, 86}), pageSize);
        // Cache readiness is sampled before the network call; it decides whether the timer may be
        // armed and whether a refill is triggered after success.
        final boolean ready = isReady();
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{29543, 70984, 75585, 70766, 68724, 75839, 71, 66, 20}),
                ready);
        final int requestId = IdGenerator.nextId();
        // The state must exist before the timer or the network callbacks can read it; otherwise
        // getState would see 0 and treat the request as already settled.
        setState(requestId, 1);
        Runnable expireTask = null;
        // Falls back to the page cache when the request is still pending after the delay
        if (enabled && pageSize > 0 && (ready || shouldRefetch(params))) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{26685, 80914, 80533, 80312, 129237, 124344, 69067,
                    65789, 66934, 104241, 82, 95, 87, 88, 94, 73, 116, 89, 29, 0, 29, 24, 78}), requestId);
            expireTask = new Runnable() {
                @Override
                public void run() {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{47302, 78112, 125719, 125251, 75822, 79171,
                            122160, 234, 118790, 122659, 122858, 126966, 116693, 123806, 83914, 169, 164, 172, 163,
                            165, 178, 143, 162, 230, 251, 230, 227, 181, 230, 234}), requestId);
                    // Falls back only if neither network callback has moved the state off 1 and
                    // the cache can serve now; fromExpire is true and stage is 1, with error 5004
                    // kept for requestPage to deliver if the cached page cannot be parsed.
                    if (getState(requestId).isRequested() && isReady()) {
                        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{21286, 121536, 65783, 66211, 115662,
                                122531, 79568, 10, 78858, 66582, 78895, 76853, 67710, 109610, 68646, 68333, 121053,
                                65776, 76853, 67710, 109610, 73, 68, 76, 67, 69, 82, 111, 66, 6, 27, 6, 3, 85, 6, 10}),
                                requestId);
                        requestPage(requestInfo, callback, customParams, true, 1,
                                new ErrorCode(decrypt_string.decrypt(new int[]{402, 220, 253, 178, 211, 246, 178, 215,
                                        224, 224, 253, 224}), 5004), requestId);
                    }
                }
            };
            DelayedTasks.postDelayed(expireTask, pageSize);
        }
        // Copied into a final local so both network callbacks can cancel the same timer; it is
        // null when no timer was armed.
        final Runnable thr = expireTask;
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{13075, 90306, 114276, 92301, 87781, 85058, 85455, 112868,
                89937}));
        dataSource.loadAd(requestInfo, params, placement, new AdLoader2.LoadCallback() {

            @Override
            public void onSuccess(AdDataSet set) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{26122, 101, 100, 75, 110, 70, 101, 107, 110, 111,
                        110, 38, 42, 81300, 66556, 126461, 68168, 66586, 78997}));
                // The first element is the main ad and any later elements are its sub-ads, in
                // order.
                List<JSONObject> ads = set.getList();
                JSONObject firstAd = null;
                if (!ads.isEmpty()) {
                    firstAd = ads.get(0);
                }

                // Cancelling before reading the state keeps the timer from starting a cache
                // fallback after the network has answered.
                if (thr != null) {
                    DelayedTasks.cancel(thr);
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{49167, 96, 97, 78, 107, 67, 96, 110, 107,
                            106, 107, 35, 47, 102483, 109421, 102794, 86247, 85386, 108025, 108751, 109892, 47}));
                }
                LoadState state = getState(requestId);
                // A ready state means the cache already served this request or its entry is gone,
                // so the response is not delivered; a non-empty first ad is pushed into the cache
                // with addAndSync and the finish code is 4, or 3 when the response was empty.
                if (state.isReady()) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{1854, 81, 80, 127, 90, 114, 81, 95, 90, 91,
                            90, 18, 30, 81, 92, 84, 91, 93, 74, 119, 90, 3, 30, 27, 77, 30, 18, 30, 88780, 102104,
                            87279, 87739, 104406, 101051, 90824}), requestId);
                    if (firstAd == null) {
                        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{46388, 91, 90, 117, 80, 120, 91, 85, 80,
                                81, 80, 24, 20, 126634, 118978, 81603, 121206, 115632, 123882, 124465, 129806, 20, 90,
                                65, 88, 88}));
                        EventReporter.reportFinishCode(requestInfo, AdLoader.this.placement, 3);
                        return;
                    }
                    loader.addAndSync(firstAd);
                    EventReporter.reportFinishCode(requestInfo, AdLoader.this.placement, 4);
                    return;
                }
                // An empty response with no earlier delivery is handled as error 5000 through this
                // callback's own onError, which may still fall back to the cache.
                if (firstAd == null) {
                    onError(new ErrorCode(decrypt_string.decrypt(new int[]{24451, 233, 240, 236, 237, 163, 230, 241,
                            241, 236, 241}), 5000));
                    return;
                }
                // State 5 is neither requested, abandoned nor ready, so a timer that already fired
                // and a cache page arriving later both leave this request alone.
                setState(requestId, 5);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{4200, 7, 6, 41, 12, 36, 7, 9, 12, 13, 12, 68, 72,
                        106428, 83638, 84982, 95646, 105375, 97322, 82520, 91884, 95512, 94982}));
                T firstData = callback.parse(firstAd);
                int adCount = firstData == null ? 0 : firstData.getSubAdCount();
                int requestedCount = 0;
                if (adCount > 0) {
                    // Sub-ads are capped by what arrived: with getSubAdCount 3 and 3 ads, min(3,
                    // 2) = 2 children are attached and reportLoad gets 1; with 4 ads all 3 are
                    // attached and it gets 0.
                    requestedCount = Math.min(adCount, ads.size() - 1);
                    reportLoad(1, firstData, adCount == requestedCount ? 0 : 1);
                }
                for (int i = 0; i < requestedCount; i = i + 1) {
                    // Child i is taken from ads[i + 1], skipping the main ad, and attached at
                    // position i.
                    parseAndAttach(firstData, callback, ads.get(i + 1), i);
                }
                notifyResult(callback, firstData, null, requestId, requestInfo);
                PageCacheReporter.reportFirstLoad(customParams, enabled, pageSize, ready, loader.getCount());
                // After a network success, a cache that was not ready at the start is refilled
                // through requestLoad, but only when the remote switch read for this position id
                // and response is non-zero.
                if (firstData != null && enabled && !ready) {
                    String traceId = requestInfo.getPosId();
                    ResponseWrapper adData = firstData.getAdData();
                    int businessSwitch = ConfigStore.getIntRemote(decrypt_string.decrypt(new int[]{60887, 190, 167,
                            165, 182, 182, 165, 164}), traceId, 0, adData);
                    if (businessSwitch != 0) {
                        requestLoad(requestInfo, params, placement, customParams);
                    }
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{10039, 88, 89, 121, 88, 118, 83, 120891, 97449,
                        82625, 109760, 84853, 97798, 109074}));
                if (thr != null) {
                    DelayedTasks.cancel(thr);
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{2844, 115, 114, 82, 115, 93, 120, 128016,
                            88896, 90238, 88729, 105460, 99993, 93930, 91100, 91735}));
                }
                LoadState state = getState(requestId);
                // The cache already satisfied this request, so the network error is only reported
                // with finish code 5.
                if (state.isReady()) {
                    EventReporter.reportFinishCode(requestInfo, AdLoader.this.placement, 5);
                    return;
                }
                // requestPage is still working on this id; state 7 tells its failure handler that
                // the network has failed as well, so the error is delivered from there, and its
                // success handler still accepts the page.
                if (state.isAbandoned()) {
                    setState(requestId, 7);
                    EventReporter.reportFinishCode(requestInfo, AdLoader.this.placement, 6);
                    return;
                }
                // No timer fallback has happened yet, so the cache is tried immediately as stage
                // 3, passing the network's error code on in case that also fails.
                if (state.isRequested() && isReady()) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{65443, 204, 193, 201, 198, 192, 215, 234, 199,
                            158, 131, 134, 208, 131, 143, 204, 205, 237, 204, 226, 199, 65711, 104585, 95813, 109682,
                            110118, 94027, 94758, 105045, 143, 107454, 95350, 109827, 94430, 98480, 107771}),
                            requestId);
                    requestPage(requestInfo, callback, customParams, false, 3, errorCode, requestId);
                } else {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{23629, 34, 35, 3, 34, 12, 41, 107329, 67539,
                            80315, 120762, 77839, 66940, 119144, 70233, 80737, 68477, 80301, 74590, 67349, 107329,
                            81622, 69047, 66940, 119144, 68243, 118862}));
                    // State 6 only takes effect until notifyResult on the next line removes the
                    // entry.
                    setState(requestId, 6);
                    notifyResult(callback, null, errorCode, requestId, requestInfo);
                }
            }
        }, customParams);
    }

    /**
     * Fetches ads into the cache one at a time; count holds how many fetches remain and each
     * success decrements it and recurses. requestFirst selects storePages, used by the edge path,
     * over replacePages, used by retryLoad.
     */
    private void fetchPages(
            final AdRequestInfo requestInfo,
            final DownloadParams params,
            final PageParams placement,
            final ReportParams customParams,
            final AtomicInteger count,
            final boolean requestFirst) {
        final int hash = requestInfo.hashCode();
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{8183, 135, 133, 146, 187, 152, 150, 147, 219, 215, 159,
                150, 132, 159, 215, 202, 215, 210, 132, 219, 215, 82922, 103458, 82167, 83516, 100211, 85335, 102538,
                82312, 84925, 210, 147}), hash, count.get());
        // If a chain is already running, this whole call is dropped, including any fetches its
        // count still asked for.
        if (!requesting.compareAndSet(false, true)) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{46537, 185, 187, 172, 133, 166, 168, 173, 84677, 161,
                    168, 186, 161, 233, 244, 233, 236, 186, 229, 233, 125594, 124804, 122538, 123617, 80402, 81285,
                    77133, 124777, 80564, 130020, 84677, 118825, 74441, 74756, 126148, 77133, 124777, 80564}), hash);
            return;
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{46462, 14, 12, 27, 50, 17, 31, 26, 82, 94, 22, 31, 13, 22,
                94, 67, 94, 91, 13, 82, 94, 81600, 117264, 116680, 120191, 129860, 77306, 124894, 80387, 129875}),
                hash);
        // Each fetch asks for one ad; a retry count that is zero or negative is replaced by
        // pageCount.
        requestInfo.setAdCount(1);
        if (requestInfo.getRetryCount() <= 0) {
            requestInfo.setRetryCount(pageCount);
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{14532, 180, 182, 161, 136, 171, 165, 160, 232, 228, 172,
                165, 183, 172, 228, 249, 228, 225, 183, 232, 228, 92100, 90383, 106560, 92772, 112569, 232, 228, 90075,
                90079, 106560, 92772, 112569, 90021, 89524, 225, 183}), hash, requestInfo.getRetryCount());
        PageCacheReporter.reportFetch(customParams);
        dataSource.loadAd(requestInfo, params, placement, new AdLoader2.LoadCallback() {
            @Override
            public void onSuccess(AdDataSet set) {
                int size = set.getList().size();
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{14538, 186, 184, 175, 134, 165, 171, 174, 230,
                        234, 162, 171, 185, 162, 234, 247, 234, 239, 185, 230, 234, 83929, 91026, 87210, 87345, 92778,
                        234, 239, 185, 234, 90027, 89530, 88996}), hash, size);
                if (size > 0) {
                    if (requestFirst) {
                        // The second argument is true only while count is 1, i.e. on the last
                        // fetch of the chain: for a count of 3 the calls see 3, 2, then 1.
                        loader.storePages(set, count.get() == 1);
                    } else {
                        loader.replacePages(set);
                    }
                }
                // Must be cleared before the recursive call below, or that call would fail the
                // compareAndSet and end the chain.
                requesting.set(false);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{28994, 50, 48, 39, 14, 45, 35, 38, 110, 98, 42, 35,
                        49, 42, 98, 127, 98, 103, 49, 110, 98, 129788, 69164, 66548, 69955, 81784, 125382, 74722,
                        130623, 69521, 71197}), hash);
                if (size > 0 && listener != null) {
                    listener.onDataReceived(set.getList());
                }

                // Event 1407021 carries outcome 1 and the number of ads received; the error path
                // sends 2 and the error code.
                ReportManager.report(1407021, customParams, Integer.valueOf(1), Integer.valueOf(size), null);

                // The chain continues even when a fetch returned nothing, as long as the counter
                // stays positive.
                int remain = count.decrementAndGet();
                if (remain > 0) {
                    fetchPages(requestInfo, params, placement, customParams, count, requestFirst);
                }
            }

            @Override
            public void onError(ErrorCode error) {
                // On the edge path a failure stores an empty set with the flag true, and the chain
                // stops here because count is not decremented and no further call is made.
                if (requestFirst) {
                    loader.storePages(new AdDataSet(new CopyOnWriteArrayList<JSONObject>()), true);
                }
                requesting.set(false);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{38395, 139, 137, 158, 183, 148, 154, 159, 215, 219,
                        147, 154, 136, 147, 219, 198, 219, 222, 136, 215, 219, 73285, 125589, 124749, 128506, 121793,
                        68991, 116571, 72326, 125736, 127652}), hash);
                // A null error is reported with code 0.
                int code = 0;
                if (error != null) {
                    code = error.getCode();
                }
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{20739, 115, 113, 102, 79, 108, 98, 103, 47, 35,
                        107, 98, 112, 107, 35, 62, 35, 38, 112, 47, 35, 117127, 66467, 122494, 121588, 81217, 67634,
                        121894, 38, 103}), hash, code);
                ReportManager.report(1407021, customParams, Integer.valueOf(2), Integer.valueOf(code), null);
            }
        }, customParams);
    }

    /**
     * Settles a request exactly once: whichever caller removes the state entry first delivers, and
     * any later caller finds null and only reports finish code 1.
     */
    private void notifyResult(
            final LoadCallback<T> callback,
            final T data,
            final ErrorCode errorCode,
            final Integer requestId,
            final AdRequestInfo requestInfo) {
        final LoadState state = states.remove(requestId);
        if (state == null) {
            EventReporter.reportFinishCode(requestInfo, placement, 1);
            return;
        }
        // Delivery runs in a posted task, so callbacks never run inside the network or cache
        // listener that settled the request.
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{55782, 129, 131, 146, 167, 130, 198,
                            133, 135, 138, 138, 132, 135, 133, 141, 198, 143, 149, 198, 136, 147, 138, 138}));
                    EventReporter.reportFinishCode(requestInfo, placement, 2);
                    return;
                }
                if (data != null) {
                    callback.onSuccess(data);
                    EventReporter.reportFinish(requestInfo, placement);
                    return;
                }
                // Reached whenever data is null, so errorCode is whatever the settling path passed
                // along, such as 5004 from the timer or the network's own error.
                callback.onError(errorCode);
                EventReporter.reportCancel(requestInfo, placement);
            }
        });
    }

    /**
     * Loading starts enabled, but pageSize stays -1 and pageCount 0 until the setters are called,
     * so no fallback timer is armed before setPageSize.
     */
    private AdLoader(String productId, ReportParams baseParams, AdType placement) {
        loader = new PageCache(productId, baseParams, placement);
        dataSource = new AdLoader2(productId);
        this.placement = placement;

        setEnabled(true);
    }

    private void setState(Integer requestId, int state) {
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{48061, 206, 216, 201, 238, 201, 220, 201, 200, 206, 157,
                152, 217}), state);
        states.put(requestId, new LoadState(state));
    }

    /**
     * Readiness is whatever trimPages(true) returns on the page cache, and is false whenever
     * loading is disabled.
     */
    private boolean isReady() {
        return enabled && loader != null && loader.trimPages(true);
    }

    /**
     * Returns true once an edge request has been submitted, and then its callback alone decides
     * what happens next; returns false, so the caller runs retryLoad, when blocked, when the cache
     * has not loaded or when the product has no edge config URL.
     */
    private boolean tryEdgeLoad(
            final AdRequestInfo requestInfo,
            final DownloadParams downloadParams,
            final PageParams placement,
            final ReportParams reportParam) {
        if (edgeBlocked) {
            return false;
        }
        String posId = downloadParams.getPosId();
        String edgeUrl = EdgeAnalyticsFactory.buildSessionUrlForProduct(this.placement, posId);
        if (loader.isLoaded() && !EdgeAnalyticsFactory.isEmptyConfig(edgeUrl)) {
            int maxCount = loader.getCount();
            // A copy of the current pages and their count are sent with the edge request, so later
            // cache changes do not alter what was submitted.
            List<JSONObject> events = new ArrayList<>(loader.getPages());
            EdgeAnalyticsConfig config = EdgeAnalyticsFactory
                    .createWithEventsAndSign(edgeUrl, this.placement, posId, events, maxCount);
            config.setCallback(edgeCallback = new EdgeAnalyticsCallback() {
                @Override
                public void onResult(boolean sampleSuccess, JSONObject response) {
                    // The block flag is read from every response before the success check, so a
                    // blocking response stops later edge requests even when sampleSuccess is
                    // false.
                    edgeBlocked = response.optInt(decrypt_string.decrypt(new int[]{1221, 161, 172, 182, 164, 167, 169,
                            160}), 0) == 1;
                    if (sampleSuccess && !edgeBlocked) {
                        int maxCount = response.optInt(decrypt_string.decrypt(new int[]{807, 75, 83, 78, 74, 66, 84}),
                                -1);
                        int retryCount = response.optInt(decrypt_string.decrypt(new int[]{33246, 178, 189, 176, 170}),
                                -1);
                        // Both values must be positive: for maxCount 3 and retryCount 2, each of
                        // three chained fetches uses retry count 2; anything else falls back to
                        // retryLoad.
                        if (maxCount > 0 && retryCount > 0) {
                            requestInfo.setRetryCount(retryCount);
                            ReportManager.report(1407023, reportParam, Integer.valueOf(maxCount), Integer
                                    .valueOf(retryCount),
                                    null);
                            fetchPages(requestInfo, downloadParams, placement, reportParam, new AtomicInteger(maxCount),
                                    true);
                            return;
                        }
                    }
                    // Reached on a failed sample, a blocking response or missing counts, so the
                    // cache is still refilled the normal way.
                    retryLoad(requestInfo, downloadParams, placement, reportParam);
                }

                @Override
                public void onError(int errorCode) {
                    retryLoad(requestInfo, downloadParams, placement, reportParam);
                }
            });
            EdgeAnalyticsManager.getInstance().submitRequest(config);
            return true;
        }
        return false;
    }

    /**
     * Only consulted when the cache is not ready; it allows the fallback timer only when the cache
     * has no data and the remote switch for this product and position is non-zero.
     */
    private boolean shouldRefetch(DownloadParams params) {
        boolean hasData = loader.isLoaded();
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{12330, 87814, 91930, 85817, 93042, 90679, 92641, 90940,
                82588, 86059, 16, 10, 15, 89, 6, 10}), hasData);
        boolean shouldRetry = false;
        if (!hasData) {
            String proId = params.getAdType().getName();
            String posId = params.getPosId();
            int globalSwitch = ConfigStore.getInt5(decrypt_string.decrypt(new int[]{8997, 76, 68, 87, 68, 70, 76}),
                    proId, posId, 0);
            shouldRetry = globalSwitch != 0;
        }
        SdkLogger
                .log(TAG, decrypt_string.decrypt(new int[]{65169, 249, 248, 229, 221, 254, 242, 240, 253, 210, 240,
                        242, 249, 244, 196, 255, 248, 255, 248, 229, 248, 240, 253, 248, 235, 244, 245, 189, 177,
                        106897, 110562, 101415, 106128, 65931, 177, 180, 226, 189, 177}), shouldRetry);
        return shouldRetry;
    }

    /**
     * Fetches a single ad into the cache with replacePages when the cache needs it; otherwise only
     * logs.
     */
    private void retryLoad(
            AdRequestInfo requestInfo,
            DownloadParams params,
            PageParams placement,
            ReportParams customParams) {
        String proId = params.getAdType().getName();
        String traceId = requestInfo.getPosId();
        boolean operation = ConfigStore.getInt5(decrypt_string.decrypt(new int[]{25709, 25, 29, 31, 26, 4, 14}), proId,
                traceId, 0) != 0;
        // Either of two remote switches is enough to enable the trimming check.
        operation = operation || ConfigStore.getIntRemote(resolveTypeName(params), requestInfo.getPosId(), 0, null) != 0;
        boolean canFetch;
        if (operation) {
            // With a switch on, fetching depends on trimPages(false) returning false; with both
            // off, only an empty cache triggers a fetch.
            canFetch = !loader.trimPages(false);
        } else {
            canFetch = loader.getCount() <= 0;
        }
        if (canFetch) {
            // Overwrites any retry count set earlier, including one supplied by an edge response.
            requestInfo.setRetryCount(pageCount);
            fetchPages(requestInfo, params, placement, customParams, new AtomicInteger(1), false);
        } else {
            SdkLogger
                    .log(TAG, decrypt_string.decrypt(new int[]{40429, 157, 159, 136, 129, 130, 140, 137, 164, 139, 163,
                            136, 136, 137, 136, 137, 193, 205, 119776, 68333, 70764, 66921, 118605, 70288}));
        }
    }

    /**
     * A positive remote threshold for this placement overrides the argument.
     */
    public AdLoader<T> setPageCount(int pageCount) {
        int maxCount = EdgeAnalyticsConfig2.getThreshold(placement);
        this.pageCount = maxCount > 0 ? maxCount : pageCount;
        return this;
    }

    public AdLoader<T> setListener(DataListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoader<T> setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Serves a request from the page cache. State 2 is set first so network callbacks arriving
     * meanwhile see it as abandoned and leave the delivery to this method.
     */
    void requestPage(
            final AdRequestInfo requestInfo,
            final LoadCallback<T> callback,
            final ReportParams customParams,
            final boolean fromExpire,
            final int stage,
            final ErrorCode errorCode,
            final int requestId) {
        setState(requestId, 2);

        final ReportParams2 params = new ReportParams2();
        params.put(decrypt_string.decrypt(new int[]{15248, 244, 229}), pageSize);
        // The same params object is reported again with level and preload fields once a page is
        // parsed.
        PageCacheReporter.reportPageRequest(customParams, pageCount, params);

        loader.fetchNext(requestInfo, new PageCache.PageListener() {
            @Override
            public void onSuccess(PageItem page) {
                LoadState state = getState(requestId);
                // Only states 2 and 7 proceed; if the network settled the request meanwhile (state
                // 5, or the entry is gone), the page is dropped with finish code 7.
                if (!state.isAbandoned()) {
                    EventReporter.reportFinishCode(requestInfo, placement, 7);
                    return;
                }
                // State 4 makes a late network success treat the request as ready and store its ad
                // in the cache instead of delivering it.
                setState(requestId, 4);
                page.putTimestamp(System.currentTimeMillis());
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{49526, 25, 24, 55, 18, 58, 25, 23, 18, 19, 18, 90,
                        86, 85666, 104360, 108122, 104006, 114277, 105006, 107526, 107032}));
                T firstData = callback.parse(page.getPayload());
                // An unparseable cached page settles the request with the error passed in by the
                // caller.
                if (firstData == null) {
                    notifyResult(callback, null, errorCode, requestId, requestInfo);
                    return;
                }
                firstData.setPreloaded(true);

                params.put(decrypt_string.decrypt(new int[]{24352, 68, 65, 84, 65}), firstData.getLevel());
                params.put(decrypt_string.decrypt(new int[]{65222, 162, 167, 178, 167, 244}),
                        firstData.isPreloaded() ? 1 : 0);
                LinkUtil.handleAd(firstData);

                int adCount = firstData.getSubAdCount();
                int requestedCount = 0;
                if (adCount > 0) {
                    // Sub-ads are capped by the cache's remaining count minus one: with
                    // getSubAdCount 2 and a count of 2, only min(2, 1) = 1 child is pulled and
                    // reportLoad gets 1.
                    requestedCount = Math.min(adCount, loader.getCount() - 1);
                    reportLoad(2, firstData, adCount == requestedCount ? 0 : 1);
                }
                for (int i = 0; i < requestedCount; i = i + 1) {
                    // Each child page is taken from the cache in turn and attached at position i.
                    PageItem child = loader.nextPage(requestInfo);
                    parseAndAttach(firstData, callback, child.getPayload(), i);
                }
                notifyResult(callback, firstData, null, requestId, requestInfo);

                PageCacheReporter.reportPageLoaded(customParams, pageCount, params);

                if (fromExpire) {
                    ReportManager.reportWithParams(1407020, customParams, Integer.valueOf(0), params);
                }
                PageCacheReporter.reportLoadStage(customParams, stage, params);
                // Age is reported in whole minutes: an ad created 150000 ms earlier gives 150000 /
                // 1000 / 60 = 2.
                ParamsBuilder paramsBuilder = new ParamsBuilder(2301004)
                        .putLongValue((System.currentTimeMillis() - firstData.getCreateTime()) / 1000 / 60)
                        .putIntValue(3);
                paramsBuilder.withParams(customParams);
                ReportManager.send(paramsBuilder);
            }

            @Override
            public void onFailure(PageItem item) {
                // A timer-started fallback failing while the network is still pending only records
                // state 3 and returns, leaving the network callback to settle the request; state 3
                // is neither requested nor abandoned, so a later network error delivers its error
                // directly.
                if (fromExpire && !getState(requestId).isCancelled()) {
                    setState(requestId, 3);
                    EventReporter.reportFinishCode(requestInfo, placement, 8);
                    return;
                }
                // Reached for non-timer calls, or when the network had already failed (state 7),
                // so the error is delivered here.
                setState(requestId, 3);
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{1909, 26, 27, 59, 26, 52, 17, 89, 85, 90201, 86085,
                        93140, 90236, 96358, 89133, 90629, 91163}));
                PageCacheReporter.reportPageFailed(customParams, pageCount, item, params);

                if (fromExpire) {
                    ReportManager.reportWithParams(1407019, customParams, Integer.valueOf(0), params);
                }
                notifyResult(callback, null, errorCode, requestId, requestInfo);
            }
        });
    }

    /**
     * Uploads pending analytics through release before starting the network and cache race.
     */
    public void load(AdRequestInfo requestInfo, DownloadParams params, PageParams placement,
            ReportParams reportParams, LoadCallback<T> callback) {
        EventReporter.reportStart(requestInfo, this.placement);
        release();
        requestPages(requestInfo, params, placement, callback, reportParams);
    }

    /**
     * Only ads marked as coming from the cache are inserted; while insertPage runs, requestLoad
     * calls are deferred through fetchPending.
     */
    public void cacheItem(final T adData, final AdRequestInfo requestInfo, final DownloadParams params,
            final PageParams placement,
            final PageCache.LoadCallback callback, final ReportParams reportParams) {
        if (adData == null || !adData.isFromCache()) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{32456, 186, 173, 165, 167, 190, 173, 228, 232, 72632,
                    73126, 78066, 66738, 72926, 125334, 124492, 76904, 127413, 98756, 72488, 125384, 77830, 66011,
                    75152, 70312, 77032, 125100, 232}));
            return;
        }
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{11165, 239, 248, 240, 242, 235, 248, 119953, 96494, 96155,
                86630, 114169, 189, 233, 239, 252, 254, 248, 212, 249, 189, 160, 189, 184, 238, 189, 89369, 85741,
                84211}), adData.getAdTitle());
        fetching.set(true);
        loader.insertPage(adData.getAdTitle(), pendingData, requestInfo, params, new PageCache.LoadCallback() {
            @Override
            public void onLoaded(AdRequestInfo requestInfo, DownloadParams params, int retryDelay) {
                SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{62823, 8, 9, 53, 2, 10, 8, 17, 2, 3, 75, 71,
                        102423, 103945, 108359, 90883, 106857, 100980, 110143, 104711, 96959, 108302, 113214, 71, 66,
                        20, 71, 102918, 102423, 103945}), retryDelay);
                // The caller's callback runs before this loader updates its own cache and flags.
                if (callback != null) {
                    callback.onLoaded(requestInfo, params, retryDelay);
                }
                // When the cache accepts the item, listeners get it as a one-element list and the
                // field is cleared.
                if (loader.tryAdd(pendingData)) {
                    List<JSONObject> data = new ArrayList<>();
                    data.add(pendingData);
                    listener.onDataReceived(data);
                    pendingData = null;
                }
                // Cleared before the pending check so the replayed requestLoad is not deferred
                // again.
                fetching.set(false);
                if (fetchPending.get()) {
                    SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{797, 114, 115, 79, 120, 112, 114, 107, 120, 121,
                            49, 61, 94381, 87093, 103453, 101020, 93149, 91384, 91442, 87867, 103453, 101020, 105369,
                            86461, 101472}));
                    fetchPending.set(false);
                    requestLoad(requestInfo, params, placement, reportParams);
                }
            }
        });
    }

    public AdLoader<T> setPageSize(int pageSize) {
        // A positive remote secondary threshold overrides the argument; the log line prints the
        // argument, not the stored value.
        int minCount = EdgeAnalyticsConfig2.getSecondaryThreshold(placement);
        this.pageSize = minCount > 0 ? minCount : pageSize;
        SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{33257, 157, 128, 132, 140, 134, 156, 157, 185, 140, 155,
                128, 134, 141, 201, 159, 136, 133, 156, 140, 201, 212, 201}) + pageSize);
        return this;
    }

    /**
     * Only uploads edge analytics from the page cache; the instance stays in INSTANCES and remains
     * usable.
     */
    public void release() {
        loader.uploadEdgeAnalytics();
    }

    /**
     * Refills the cache: does nothing when disabled, defers while cacheItem is inserting,
     * otherwise tries the edge path first and falls back to retryLoad.
     */
    public void requestLoad(AdRequestInfo requestInfo, DownloadParams params, PageParams placement,
            ReportParams reportParams) {
        if (!enabled) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{25741, 253, 255, 232, 225, 226, 236, 233, 196, 235, 195,
                    232, 232, 233, 232, 233, 161, 173, 76416, 127885, 126220, 130057, 79405, 125936}));
            return;
        }
        if (fetching.get()) {
            SdkLogger
                    .log(TAG, decrypt_string.decrypt(new int[]{52534, 70, 68, 83, 90, 89, 87, 82, 127, 80, 120, 83, 83,
                            82, 83, 82, 26, 22, 103013, 106363, 108117, 104990, 106262, 88914, 99099, 78394, 112255,
                            106262, 88914, 104760, 105659, 106258, 108699, 109337, 104720, 88630, 83127, 87474, 106390,
                            82507}));
            fetchPending.set(true);
            return;
        }
        boolean edgeLoad = tryEdgeLoad(requestInfo, params, placement, reportParams);
        if (!edgeLoad) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{29365, 197, 199, 208, 217, 218, 212, 209, 247, 204,
                    240, 244, 153, 149, 130401, 74859, 211, 212, 217, 198, 208}));
            retryLoad(requestInfo, params, placement, reportParams);
        }
    }
}
