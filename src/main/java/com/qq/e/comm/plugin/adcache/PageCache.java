/*
 * Keeps an ordered cache of page JSON objects for one placement, backed by an AdCache store that
 * is filled from a file named after the cache and later reordered by an edge-analytics result. The
 * constructor starts an asynchronous file load; once it finishes, `loaded` is set and any
 * analytics upload requested in the meantime is run. `uploadEdgeAnalytics` sends a snapshot of the
 * pages, and its `EdgeCallback` hands the returned array to `mergeWithCache`, which writes a new
 * order only if the cache still matches that snapshot. Reads and writes of the store are
 * serialised on the PageCache monitor, mostly from ThreadPools.executor tasks.
 */
package com.qq.e.comm.plugin.adcache;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.adrequest.AdRequestInfo;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsConfig2;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.edgeanalytics.EdgeListener;
import com.qq.e.comm.plugin.net2.DownloadParams;
import com.qq.e.comm.plugin.pagecache.AdDataSet;
import com.qq.e.comm.plugin.pagecache.AdLoader;
import com.qq.e.comm.plugin.ads.pagecache.LoadReporter;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.config3.ConfigStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageCache {
    protected static final String LOG_TAG = AdLoader.TAG;
    private final String cacheName;
    private final AdType config;
    private AdCache store;
    /**
     * Becomes true only after loadFromFile has put the file contents into the store, and stays
     * true from then on.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Set when an analytics upload is asked for before loading is done; whichever of loadFromFile
     * or uploadEdgeAnalytics clears it with compareAndSet runs the deferred upload.
     */
    private AtomicBoolean reloadPending = new AtomicBoolean(false);
    private final ReportParams reporter;
    private EdgeListener edgeListener = null;

    public PageCache(String cacheName, ReportParams reporter, AdType config) {
        this.cacheName = cacheName;
        this.config = config;
        this.store = new DefaultAdCache(cacheName, config);
        this.reporter = reporter;
        // Loading starts here and finishes on another thread, so the store may still be empty when
        // the constructor returns.
        loadFromFile();
    }

    // Rebuilds the cached page list in the order given by the analytics result and stores it when it differs.
    private synchronized void mergeWithCache(JSONArray adJsonArray, List<JSONObject> adList) {
        // A null array, for example when the analytics result carried none, leaves the cache
        // unchanged.
        if (adJsonArray == null) {
            return;
        }

        List<JSONObject> pages = new ArrayList<>(store.getAdList().getList());
        // adList is the snapshot taken when the upload was sent; a size difference means the cache
        // changed meanwhile, so the result no longer applies.
        if (pages.size() != adList.size()) {
            SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{46221, 236, 233, 173, 225, 228, 254, 249, 173, 238, 229, 236, 227, 234, 232, 233}));
            return;
        }
        CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<>();

        boolean changed = false;
        // count is how many pages have been placed so far; a page matched at index j with j !=
        // count has moved. For example, pages [A,B,C] and a result [C,A]: C matches at j=2 while
        // count is 0 and A at j=0 while count is 1, so changed is true and list becomes [C,A].
        for (int count = 0, i = 0, length = adJsonArray.length(); i < length; i++) {
            JSONObject jsonObj = adJsonArray.optJSONObject(i);
            String adId = jsonObj.optString(decrypt_string.decrypt(new int[]{492, 141, 133, 136}));
            String aid = jsonObj.optString(decrypt_string.decrypt(new int[]{101, 17, 12, 1}));
            for (int j = 0, size = pages.size(); j < size; j++) {
                JSONObject oldObj = pages.get(j);
                String oldId = oldObj.optString(decrypt_string.decrypt(new int[]{65277, 158, 145}));
                String oldAid = oldObj.optString(decrypt_string.decrypt(new int[]{49758, 42, 44, 63, 61, 59, 55, 58}));
                JSONObject adB = adList.get(j);
                String adIdB = adB.optString(decrypt_string.decrypt(new int[]{29971, 112, 127}));
                // Each comparison also checks that the current page at j has the same id as the
                // snapshot page at j, and abandons the whole merge on the first difference.
                if (!TextUtils.equals(oldId, adIdB)) {
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{11200, 161, 164, 224, 169, 174, 224, 172, 169, 179, 180, 224, 163, 168, 161, 174, 167, 165, 164}));
                    return;
                }

                // A non-empty second identifier is matched against the page's own field and stops
                // at the first hit; without it the id is used and the loop goes on, so every page
                // with that id is appended.
                if (!TextUtils.isEmpty(aid)) {
                    if (TextUtils.equals(aid, oldAid)) {
                        if (count != j) {
                            changed = true;
                        }
                        list.add(oldObj);
                        count++;
                        break;
                    }
                } else {
                    if (TextUtils.equals(adId, oldId)) {
                        if (count != j) {
                            changed = true;
                        }
                        list.add(oldObj);
                        count++;
                    }
                }
            }
        }

        int size = list.size();
        SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{8302, 1, 28, 10, 11, 28, 45, 6, 15, 0, 9, 11, 10, 78, 75, 29, 66, 78, 29, 1, 28, 26, 11, 10, 61, 7, 20, 11, 78, 75, 10}), changed, size);
        // Writes back when the order moved or some pages got no match; in the [A,B,C] to [C,A]
        // case size is 2, below 3, so code 2 is reported and C is dropped. An empty result array
        // gives size 0, code 1 and an emptied cache.
        if (changed || (size < pages.size())) {
            int errCode = size == 0 ? 1 : 2;
            ReportManager.report(1407022, reporter, errCode);
            synchronized (PageCache.this) {
                store.setAdList(new AdDataSet(list), true);
            }
        }
    }


    private void loadFromFile() {
        SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{38614, 164, 179, 183, 178, 144, 164, 185, 187, 144, 191, 186, 179, 250, 246, 116133, 117456, 115921, 128436, 115942, 159, 153, 125033, 126173, 117206, 118557, 120856, 127482, 115174, 73005, 125381, 118158}));
        // Runs on the executor so the constructor does not block on file I/O; the PageCache
        // monitor is held while the store is filled.
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{16674, 80, 71, 67, 70, 100, 80, 77, 79, 100, 75, 78, 71, 14, 2, 72912, 70437, 74304, 70418, 107, 109, 81821, 80681, 114222, 73250, 71913, 73023, 117495, 115349, 70388, 119843}));
                synchronized (PageCache.this) {
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{496, 130, 149, 145, 148, 182, 130, 159, 157, 182, 153, 156, 149, 220, 208, 89090, 91104, 86895, 98887, 86566, 103665}));
                    File file = FileUtils2.getExternalFile(cacheName);
                    String content = FileUtils2.readText(file);
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{20597, 7, 16, 20, 17, 51, 7, 26, 24, 51, 28, 25, 16, 89, 85, 121742, 66467, 77670, 68397, 79346, 73347, 80, 6, 77478, 79658, 110457, 66032, 68556, 73295, 79, 85, 80, 6}), file.getAbsolutePath(), content);
                    AdDataSet dataSet = parsePages(content);
                    // Uses false here, while replacePages and mergeWithCache pass true.
                    store.setAdList(dataSet, false);
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{51116, 222, 201, 205, 200, 234, 222, 195, 193, 234, 197, 192, 201, 128, 140, 105054, 107964, 103731, 87654, 107154, 86701}));
                    loaded.set(true);
                    // Picks up an upload that uploadEdgeAnalytics deferred because loading was not
                    // yet finished.
                    if (reloadPending.compareAndSet(true, false)) {
                        uploadEdgeAnalytics();
                    }
                }
            }
        });
    }

    /**
     * Always returns a non-null AdDataSet, empty whenever parsing fails. LoadReporter gets one
     * start call and then one outcome: failure 1 for empty content, 2 for invalid JSON, 3 for a
     * missing or empty array, or success.
     */
    public AdDataSet parsePages(String content) {
        SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{49210, 74, 91, 72, 73, 95, 72, 22, 26, 106298, 104945, 84441, 108458, 102847, 105347, 0, 31, 73}), content);

        LoadReporter.reportStart(reporter);
        CopyOnWriteArrayList<JSONObject> list = new CopyOnWriteArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            JSONObject contentJson = null;
            try {
                contentJson = new JSONObject(content);
            } catch (JSONException e3) {
                LoadReporter.reportFailure(reporter, 2);
                SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{22983, 183, 166, 181, 180, 162, 181, 235, 231, 164, 168, 169, 179, 162, 169, 179, 231, 174, 180, 231, 169, 168, 179, 231, 173, 180, 168, 169}), e3);
            }
            if (contentJson == null) {
                return new AdDataSet(list);
            }
            // The placement config object is stored in the runtime data store before the page
            // array is read, so it is saved even when no pages follow.
            PluginRuntime.getInstance().getDataStore().setPlacementConfig(cacheName, contentJson.optJSONObject(decrypt_string.decrypt(new int[]{3, 96, 119, 113, 111, 92, 96, 108, 109, 101, 106, 100})));
            JSONArray array = contentJson.optJSONArray(decrypt_string.decrypt(new int[]{52886, 250, 255, 229, 226}));
            if (array != null) {
                int length2 = array.length();
                if (length2 > 0) {
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{62638, 222, 207, 220, 221, 203, 220, 130, 142, 103298, 106383, 98133, 108408, 108190, 142, 139, 221, 142, 103375, 102878, 104384}), length2);
                    // Null entries are skipped with a log line, so the returned list can be
                    // shorter than the array; success is still reported even if every entry was
                    // null.
                    for (int j = 0; j < length2; ++j) {
                        JSONObject object = array.optJSONObject(j);
                        if (object == null) {
                            SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{40350, 238, 255, 236, 237, 251, 236, 178, 190, 124594, 190, 187, 237, 190, 129791, 129262, 130800, 119716, 124900}), j);
                        } else {
                            list.add(object);
                        }
                    }
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{9530, 74, 91, 72, 73, 95, 72, 22, 26, 109785, 82602, 97974, 85743, 121398, 95307, 109294, 95204, 26, 31, 73, 26, 82523, 81994, 83540}), list.size());
                    LoadReporter.reportSuccess(reporter);
                    return new AdDataSet(list);
                }
            }
            SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{478, 174, 191, 172, 173, 187, 172, 242, 254, 180, 173, 177, 176, 159, 172, 172, 191, 167, 254, 183, 173, 254, 176, 171, 178, 178, 254, 177, 172, 254, 187, 179, 174, 170, 167}));
            LoadReporter.reportFailure(reporter, 3);
        } else {
            SdkLogger.logWarning(LOG_TAG, decrypt_string.decrypt(new int[]{56828, 140, 157, 142, 143, 153, 142, 208, 220, 159, 147, 146, 136, 153, 146, 136, 220, 149, 143, 220, 146, 137, 144, 144, 220, 147, 142, 220, 153, 145, 140, 136, 133}));
            LoadReporter.reportFailure(reporter, 1);
        }
        return new AdDataSet(list);
    }

    /**
     * The request info is not used; the next page comes only from the store, under the same lock
     * as the background tasks.
     */
    public PageItem nextPage(AdRequestInfo info) {
        synchronized (this) {
            return store.next();
        }
    }

    /**
     * Reads without taking the monitor and returns the store's list itself, not a copy.
     */
    public List<JSONObject> getPages() {
        AdDataSet dataSet = store.getAdList();
        if (dataSet == null) {
            return Collections.emptyList();
        } else {
            return dataSet.getList();
        }
    }

    public void fetchNext(final AdRequestInfo info, final PageListener listener) {
        // The hash is only used to link the log lines of one request across threads.
        final int hash = info.hashCode();
        SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{61561, 53, 22, 26, 24, 21, 61, 24, 13, 24, 42, 22, 12, 11, 26, 28, 87, 30, 28, 13, 56, 29, 69493, 17, 24, 10, 17, 89, 68, 89, 92, 10, 85, 89, 107274, 109695, 107134, 103195, 107081, 89, 48, 54, 89, 102086, 100978, 95182, 107439, 102250, 109345}), hash);
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{59942, 106, 73, 69, 71, 74, 98, 71, 82, 71, 117, 73, 83, 84, 69, 67, 8, 65, 67, 82, 103, 66, 10, 6, 78, 71, 85, 78, 6, 27, 6, 3, 85, 70954, 112596, 112673, 100676, 112662, 111, 105, 103577, 102445, 70954, 112187, 90611, 92561, 113136, 98087}), hash);
                synchronized (PageCache.this) {
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{45643, 7, 36, 40, 42, 39, 15, 42, 63, 42, 24, 36, 62, 57, 40, 46, 101, 44, 46, 63, 10, 47, 103, 107, 35, 42, 56, 35, 107, 118, 107, 110, 56, 103, 107, 118875, 123092, 78332, 123293, 75594}), hash);
                    // The item is used without a null check, so store.next() is expected to return
                    // an item; a null payload means no page was available.
                    PageItem item = store.next();
                    JSONObject object = item.getPayload();
                    if (object != null) {
                        SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{61597, 209, 242, 254, 252, 241, 217, 252, 233, 252, 206, 242, 232, 239, 254, 248, 179, 250, 248, 233, 220, 249, 177, 189, 245, 252, 238, 245, 189, 160, 189, 184, 238, 177, 189, 103053, 107010, 95018, 107339, 102286, 109509, 177, 189, 233, 239, 252, 254, 248, 212, 249, 189, 160, 189, 184, 238}), hash, object.optString(decrypt_string.decrypt(new int[]{50195, 103, 97, 114, 112, 118, 122, 119})));
                        if (listener != null) {
                            // Listeners are called on the executor thread while the PageCache
                            // monitor is still held, so other synchronized work on this cache
                            // waits until they return.
                            listener.onSuccess(item);
                        }
                    } else if (listener != null) {
                        SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{41958, 170, 137, 133, 135, 138, 162, 135, 146, 135, 181, 137, 147, 148, 133, 131, 200, 129, 131, 146, 167, 130, 202, 198, 142, 135, 149, 142, 198, 219, 198, 195, 149, 202, 198, 115916, 73809, 127024, 127446, 116374, 114824}), hash);
                        listener.onFailure(item);
                    }
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{25387, 103, 68, 72, 74, 71, 111, 74, 95, 74, 120, 68, 94, 89, 72, 78, 5, 76, 78, 95, 106, 79, 7, 11, 67, 74, 88, 67, 11, 22, 11, 14, 88, 7, 11, 65851, 78260, 127713, 67093, 128554}), hash);
                }
            }
        });
    }

    public void replacePages(AdDataSet dataSet) {
        // Replaces the list directly and does not take the monitor, unlike the executor tasks.
        store.setAdList(dataSet, true);
    }

    public void storePages(AdDataSet dataSet, boolean asIs) {
        store.loadAds(dataSet, asIs);
    }

    /**
     * Returns at once; the update and the callback run later on the executor. The callback
     * receives the store size measured right after the update, under the lock.
     */
    public void insertPage(final String adId, final JSONObject adJson, final AdRequestInfo info, final DownloadParams params, final LoadCallback callback) {
        SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{54281, 123, 108, 100, 102, 127, 108, 37, 41, 100218, 100367, 99854, 112491, 99897, 41, 64, 70, 41, 109238, 110082, 110066, 82541, 41, 125, 123, 104, 106, 108, 64, 109, 41, 52, 41, 44, 122, 41, 107149, 110969, 112487}), adId);
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{24458, 248, 239, 231, 229, 252, 239, 166, 170, 66168, 69005, 81128, 69050, 170, 195, 197, 170, 74037, 75137, 75377, 117230, 170, 254, 248, 235, 233, 239, 195, 238, 170, 183, 170, 175, 249, 170, 69050, 80634, 81124, 166, 170, 66455, 119903, 121917, 68700, 117387}), adId);
                synchronized (PageCache.this) {
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{2201, 235, 252, 244, 246, 239, 252, 181, 185, 94562, 106237, 185, 237, 235, 248, 250, 252, 208, 253, 185, 164, 185, 188, 234, 185, 97821, 93673, 93175, 181, 185, 101166, 88911, 105880, 92809, 88582}), adId);
                    store.updateAd(adId, adJson);
                    if (callback != null) {
                        callback.onLoaded(info, params, store.size());
                    }
                    SdkLogger.log(LOG_TAG, decrypt_string.decrypt(new int[]{35516, 206, 217, 209, 211, 202, 217, 144, 156, 127815, 72920, 156, 200, 206, 221, 223, 217, 245, 216, 156, 129, 156, 153, 207, 156, 130104, 126924, 125394, 119088, 125100, 144, 156, 125100, 120867, 72566, 126850, 73661}), adId);
                }
            }
        });
    }

    public boolean tryAdd(JSONObject adJson) {
        // Returns the store's containsAd answer; a null JSON object gives false.
        if (adJson != null && store != null) {
            return store.containsAd(adJson);
        } else {
            return false;
        }
    }

    /**
     * Passes the flag on to the store's availability check; a null store gives false.
     */
    public boolean trimPages(boolean calledDuringPrune) {
        if (store == null) {
            return false;
        }
        return store.checkAvailable(calledDuringPrune);
    }

    public int getCount() {
        return store.getCount();
    }

    /**
     * A config value of exactly 1 for this position and cache adds the ad, saves the cache and
     * reports; any other value, including the default 0, only marks the ad as pending in the
     * store.
     */
    public void addAndSync(JSONObject adJson) {
        if (adJson == null || store == null) {
            return;
        }
        String posId = config.getName();
        if (ConfigStore.getInt(decrypt_string.decrypt(new int[]{53505, 104, 117, 115, 96, 117, 98, 109}), posId, cacheName, 0) == 1) {
            store.add(adJson);
            store.saveCache();
            ReportManager.report(1407024, reporter);
        } else {
            store.setPending(adJson);
        }
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public int size() {
        return store.size();
    }

    public void uploadEdgeAnalytics() {
        // If loading is still running, the upload is deferred through reloadPending. The second
        // check handles loading finishing between the first check and the flag being set:
        // whichever thread clears the flag with compareAndSet does the upload, so it runs only
        // once.
        if (!isLoaded()) {
            reloadPending.set(true);
            if (!isLoaded() || !reloadPending.compareAndSet(true, false)) {
                return;
            }
        }
        AdDataSet dataSet = store.getAdList();
        if (dataSet == null) {
            return;
        }
        List<JSONObject> list = dataSet.getList();
        // An empty cache sends nothing and installs no listener.
        if (list.size() <= 0) {
            return;
        }
        String configUrl = EdgeAnalyticsFactory.buildProductUrl(config, cacheName);
        if (EdgeAnalyticsFactory.isEmptyConfig(configUrl)) {
            return;
        }
        // The snapshot is shared by the request and the callback, so mergeWithCache compares the
        // result with the pages that were actually sent, not with later cache contents.
        List<JSONObject> copy = new ArrayList<>(list);
        EdgeAnalyticsConfig request = EdgeAnalyticsFactory.createWithEvents(configUrl, config, cacheName, copy, store.getCount());
        // Kept in a field so the cache holds a reference to the most recent callback.
        edgeListener = new EdgeCallback(PageCache.this, copy);
        request.setListener(edgeListener);
        EdgeAnalyticsManager.getInstance().submitRequest(request);
    }


    private static class EdgeCallback implements EdgeListener {
        private final PageCache owner;
        private final List<JSONObject> pages;

        private EdgeCallback(PageCache cache, List<JSONObject> adList) {
            this.owner = cache;
            this.pages = adList;
        }


        @Override
        public void onProgress(int i) {

        }

        @Override
        public void onResult(boolean success, JSONObject jsonObject) {
            // Failed results are ignored, so an error leaves the cached order unchanged.
            if (owner == null || !success || pages == null) {
                return;
            }
            JSONArray array = EdgeAnalyticsConfig2.getArray(jsonObject);
            owner.mergeWithCache(array, pages);
        }
    }

    public interface LoadCallback {
        /**
         * count is the store size right after insertPage's update.
         */
        void onLoaded(AdRequestInfo info, DownloadParams params, int count);
    }

    public interface PageListener {
        void onSuccess(PageItem item);
        void onFailure(PageItem item);
    }
}
