/*
 * Schedules downloads of video data into a file cache ahead of playback, as a process-wide
 * singleton. preloadWithHeaders first skips anything already cached, already proxied or already
 * downloading. It then checks the active tag against ProxyConfig.threadCount, records a
 * DownloadTask2 in taskMaps and hands it to a small pool fed by TaskQueue. taskListener drops
 * finished tasks from taskMaps. switchTag sets a tag that cancels, drops or defers preloads, and
 * clearing the tag replays the deferred ones. setPublicCache and setLoader must be called before
 * preloading, or every preload returns at once.
 */
package com.bykv.vk.openvk.component.video.proxy;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bykv.vk.openvk.component.video.api.util.Md5Utils;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.proxy.cache.db.CacheTypes;
import com.bykv.vk.openvk.component.video.cache.file.BaseFileCache;
import com.bykv.vk.openvk.component.video.cache.file.DirectFileCache;
import com.bykv.vk.openvk.component.video.cache.file.LruFileCache;
import com.bykv.vk.openvk.component.video.util2.VideoProxyUtils;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoPreloadManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VideoPreloadManager instance;

    /**
     * 160 * 1024 = 163840 bytes. It is used whenever a caller passes a minSize of zero or less.
     */
    private volatile int defaultMinSize = 160 * 1024;

    /**
     * The CacheDatabase handed to every task as its cache store. While it is null,
     * preloadWithHeaders does nothing.
     */
    private volatile CacheDatabase loader;
    private volatile DirectFileCache privateCache;
    private volatile LruFileCache publicCache;
    private volatile Loader primaryCache;
    private volatile Loader secondaryCache;

    /**
     * Two maps from cache key to running or queued task, one per source type (0 and 1). They serve
     * as the duplicate check. All reads and writes synchronize on taskMaps itself.
     */
    private final SparseArray<Map<String, DownloadTask2>> taskMaps = new SparseArray<>(2);
    /**
     * Requests deferred while a tag is active under thread mode 3. Guarded by its own lock, and
     * drained by switchTag(null).
     */
    private final HashSet<PreloadRequest> pendingRequests = new HashSet<>();
    private final DownloadTask2.Listener taskListener = new DownloadTask2.Listener() {
        // Runs when a task finishes. The task leaves the map of its source type, so a later
        // preload with the same key is no longer treated as a duplicate.
        @Override
        public void onComplete(DownloadTask2 task) {
            int sourceType = task.getSourceType();
            synchronized (taskMaps) {
                Map<String, DownloadTask2> request = taskMaps.get(sourceType);
                if (request != null) {
                    request.remove(task.sourceUrl);
                }
            }
            if (ProxyConfig.debugLog) {
                Log.d(decrypt_string.decrypt(new int[]{17044, 192, 213, 211, 203, 196, 198, 219, 204, 205, 203, 196, 230, 241, 248, 251, 245, 240, 241, 230}), decrypt_string.decrypt(new int[]{46979, 226, 229, 247, 230, 241, 198, 251, 230, 224, 246, 247, 230, 175, 163, 232, 230, 250, 185, 163}) + task.sourceUrl);
            }
        }
    };
    /**
     * Must be declared before executor: field initializers run in order, and createExecutor
     * captures this queue.
     */
    private final TaskQueue<Runnable> taskQueue = new TaskQueue<>();
    private final ExecutorService executor = createExecutor(taskQueue);

    private volatile String activeTag;
    private volatile boolean isPrivate;

    /**
     * The queue needs the executor to decide in offer whether to queue or spawn a thread. It is
     * linked here, before any task can be submitted.
     */
    private VideoPreloadManager() {
        taskQueue.setExecutor((ThreadPoolExecutor) executor);
        // Both maps are created up front. preloadWithHeaders dereferences the map for index 0 or 1
        // without a null check.
        taskMaps.put(0, new HashMap<String, DownloadTask2>());
        taskMaps.put(1, new HashMap<String, DownloadTask2>());
    }

    void setPublicCache(LruFileCache cache) {
        this.publicCache = cache;
    }


    void setLoader(CacheDatabase loader) {
        this.loader = loader;
    }

    /**
     * A value of zero or less is ignored, keeping the previous default. The log still prints the
     * argument.
     */
    public void setDefaultMinSize(int defaultMinSize) {
        if (defaultMinSize > 0) {
            this.defaultMinSize = defaultMinSize;
        }
        if (ProxyConfig.debugLog) {
            Log.i(decrypt_string.decrypt(new int[]{16215, 3, 22, 16, 8, 7, 5, 24, 15, 14, 8, 7, 37, 50, 59, 56, 54, 51, 50, 37}), decrypt_string.decrypt(new int[]{47522, 239, 195, 218, 242, 208, 199, 206, 205, 195, 198, 241, 203, 216, 199, 152, 130}) + defaultMinSize);
        }
    }

    public synchronized void onTraffic(long requestTraffic, long port1Traffic, long port2Traffic) {
    }

    Loader getPrimaryCache() {
        return primaryCache;
    }

    Loader getSecondaryCache() {
        return secondaryCache;
    }

    /**
     * Double-checked locking: the unsynchronized read is the fast path, and the second check under
     * the class lock stops two threads from both creating an instance.
     */
    public static VideoPreloadManager getInstance() {
        if (instance == null) {
            synchronized (VideoPreloadManager.class) {
                if (instance == null) {
                    instance = new VideoPreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sets or clears the active tag, which decides how new and running preloads are treated. What
     * happens to running tasks depends on ProxyConfig.threadCount. Mode 1 cancels only the task
     * keyed by tag. Modes 2 and 3 cancel every task, and mode 3 also parks their requests for
     * replay. Any other mode leaves tasks alone.
     */
    void switchTag(final boolean isPrivate, final String tag) {
        // The tag is stored before the replay below. This way replayed requests see a null tag in
        // preloadWithHeaders and are not deferred again.
        this.activeTag = tag;
        this.isPrivate = isPrivate;
        if (ProxyConfig.debugLog) {
            Log.i(decrypt_string.decrypt(new int[]{15106, 86, 67, 69, 93, 82, 80, 77, 90, 91, 93, 82, 112, 103, 110, 109, 99, 102, 103, 112}), decrypt_string.decrypt(new int[]{59397, 118, 96, 113, 70, 112, 119, 119, 96, 107, 113, 85, 105, 100, 124, 78, 96, 124, 41, 37}) + tag);
        }
        if (tag == null) {
            HashSet<PreloadRequest> hashSet = null;
            // The set is copied and cleared under its lock, and the replay runs outside the lock.
            // preloadWithHeaders may itself lock pendingRequests and taskMaps.
            synchronized (pendingRequests) {
                if (!pendingRequests.isEmpty()) {
                    hashSet = new HashSet<>(pendingRequests);
                    pendingRequests.clear();
                }
            }
            if (hashSet != null) {
                for (PreloadRequest preloadRequest : hashSet) {
                    // Each replay goes through every check again, so requests whose data has been
                    // cached in the meantime are skipped.
                    preloadWithHeaders(preloadRequest.isPrivate, preloadRequest.isForce, preloadRequest.minSize, preloadRequest.url, preloadRequest.headers, preloadRequest.urls);
                    if (ProxyConfig.debugLog) {
                        Log.i(decrypt_string.decrypt(new int[]{24541, 137, 156, 154, 130, 141, 143, 146, 133, 132, 130, 141, 175, 184, 177, 178, 188, 185, 184, 175}), decrypt_string.decrypt(new int[]{39028, 7, 17, 0, 55, 1, 6, 6, 17, 26, 0, 36, 24, 21, 13, 63, 17, 13, 88, 84, 6, 17, 7, 1, 25, 17, 84, 4, 6, 17, 24, 27, 21, 16, 78, 84}) + preloadRequest.url);
                    }
                }
            }
            return;
        }
        int mode = ProxyConfig.threadCount;
        switch (mode) {
            case 1: {
                DownloadTask2 remove;
                // In mode 1 the tag is looked up as a cache key, so it must be the md5 or raw URL
                // key that preloadWithHeaders used.
                synchronized (taskMaps) {
                    Map<String, DownloadTask2> map = taskMaps.get(CacheTypes.typeOf(isPrivate));
                    remove = map != null ? map.remove(tag) : null;
                }
                if (remove != null) {
                    remove.cancel();
                }
                break;
            }
            case 2:
            case 3: {
                // Tasks are collected under the taskMaps lock and cancelled after it is released,
                // so cancel never runs while the lock is held. The HashSet also removes
                // duplicates.
                HashSet<DownloadTask2> hashSet = null;
                synchronized (taskMaps) {
                    int size = taskMaps.size();
                    for (int i = 0; i < size; i++) {
                        Map<String, DownloadTask2> map = taskMaps.get(taskMaps.keyAt(i));
                        if (map != null) {
                            Collection<DownloadTask2> values = map.values();
                            if (values != null && !values.isEmpty()) {
                                if (hashSet == null) {
                                    hashSet = new HashSet<>();
                                }
                                hashSet.addAll(values);
                            }
                            // Every map is cleared even when it holds no tasks, leaving no entry
                            // that would block a new preload of the same key.
                            map.clear();
                        }
                    }
                }
                if (hashSet != null && !hashSet.isEmpty()) {
                    for (DownloadTask2 downloadTask2 : hashSet) {
                        downloadTask2.cancel();
                        if (ProxyConfig.debugLog) {
                            Log.i(decrypt_string.decrypt(new int[]{56429, 57, 44, 42, 50, 61, 63, 34, 53, 52, 50, 61, 31, 8, 1, 2, 12, 9, 8, 31}), decrypt_string.decrypt(new int[]{61808, 3, 21, 4, 51, 5, 2, 2, 21, 30, 4, 32, 28, 17, 9, 59, 21, 9, 92, 80, 19, 17, 30, 19, 21, 28, 80, 0, 2, 21, 28, 31, 17, 20, 74, 80}) + downloadTask2.currentUrl);
                        }
                    }
                    // Mode 3 keeps the cancelled requests so they are replayed once the tag is cleared
                    if (mode == 3) {
                        synchronized (pendingRequests) {
                            for (DownloadTask2 downloadTask2 : hashSet) {
                                // The extra field holds the PreloadRequest that preloadWithHeaders
                                // attached with setTag. That lets the exact request be rebuilt
                                // later.
                                PreloadRequest request = (PreloadRequest) downloadTask2.extra;
                                if (request != null) {
                                    pendingRequests.add(request);
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Convenience form with no extra request headers.
     */
    public void preload(boolean isPrivate, boolean isForce, int minSize, String resolvedUrl, String... urls) {
        preloadWithHeaders(isPrivate, isForce, minSize, resolvedUrl, null, urls);
    }

    /**
     * Starts a background download of resolvedUrl into the cache, unless the data is already there
     * or being fetched. The checks run in a fixed order, and each one returns early: caches
     * configured, arguments present, file large enough, proxy already serving, task already
     * queued, tag rules. Only after all of them is a task built, registered and submitted.
     */
    public void preloadWithHeaders(boolean isPrivate, boolean isForce, int minSize, String resolvedUrl, Map<String, String> headers, String... urls) {
        if (ProxyConfig.debugLog) {
            Log.d(decrypt_string.decrypt(new int[]{50537, 61, 40, 46, 54, 57, 59, 38, 49, 48, 54, 57, 27, 12, 5, 6, 8, 13, 12, 27}), decrypt_string.decrypt(new int[]{65248, 144, 146, 133, 140, 143, 129, 132, 192, 147, 148, 129, 146, 148, 192, 66017, 66017, 66017, 66017}));
        }
        // Picks the cache from the privacy flag. If the selected cache has not been set, the call
        // logs an error and returns.
        BaseFileCache cache = isPrivate ? privateCache : publicCache;
        CacheDatabase cacheDatabase = loader;

        if (cache == null || cacheDatabase == null) {
            if (ProxyConfig.debugLog) {
                Log.e(decrypt_string.decrypt(new int[]{44010, 190, 171, 173, 181, 186, 184, 165, 178, 179, 181, 186, 152, 143, 134, 133, 139, 142, 143, 152}), decrypt_string.decrypt(new int[]{47273, 202, 200, 202, 193, 204, 137, 198, 219, 137, 223, 192, 205, 204, 198, 249, 219, 198, 209, 208, 237, 235, 137, 199, 220, 197, 197, 137, 192, 199, 137, 249, 219, 204, 197, 198, 200, 205, 204, 219, 136, 136, 136}));
            }
            return;
        }
        // At least one source URL is required; otherwise nothing is downloaded.
        if (TextUtils.isEmpty(resolvedUrl) || urls == null || urls.length <= 0) {
            return;
        }
        if (minSize <= 0) {
            minSize = this.defaultMinSize;
        }
        // With isForce the raw URL becomes the key; otherwise its md5 does. remove computes the
        // key the same way, so it must be called with the same isForce.
        String cacheKey = isForce ? resolvedUrl : Md5Utils.md5(resolvedUrl);

        File cacheFile = cache.peekFile(cacheKey);
        // For example, with minSize 0 the threshold is 163840. A cached file of 200000 bytes
        // already satisfies it, and nothing is downloaded.
        if (cacheFile != null && cacheFile.length() >= minSize) {
            if (ProxyConfig.debugLog) {
                Log.i(decrypt_string.decrypt(new int[]{41936, 132, 145, 151, 143, 128, 130, 159, 136, 137, 143, 128, 162, 181, 188, 191, 177, 180, 181, 162}), decrypt_string.decrypt(new int[]{39542, 24, 25, 86, 24, 19, 19, 18, 86, 6, 4, 19, 26, 25, 23, 18, 90, 86, 16, 31, 26, 19, 86, 5, 31, 12, 19, 76, 86}) + cacheFile.length() + decrypt_string.decrypt(new int[]{24228, 136, 132, 202, 193, 193, 192, 132, 212, 214, 193, 200, 203, 197, 192, 132, 215, 205, 222, 193, 158, 132}) + minSize);
            }
            return;
        }
        CacheProxy cacheProxy = CacheProxy.getInstance();
        // If the proxy already holds this key, a second download would duplicate work.
        if (cacheProxy.isCached(CacheTypes.typeOf(isPrivate), cacheKey)) {
            if (ProxyConfig.debugLog) {
                Log.w(decrypt_string.decrypt(new int[]{56446, 42, 63, 57, 33, 46, 44, 49, 38, 39, 33, 46, 12, 27, 18, 17, 31, 26, 27, 12}), decrypt_string.decrypt(new int[]{10410, 194, 203, 217, 138, 216, 223, 196, 196, 195, 196, 205, 138, 218, 216, 197, 210, 211, 138, 222, 203, 217, 193, 134, 138, 217, 193, 195, 218, 138, 218, 216, 207, 198, 197, 203, 206, 138, 204, 197, 216, 138, 193, 207, 211, 144, 138}) + resolvedUrl);
            }
            return;
        }
        DownloadTask2 downloadTask2;
        // The duplicate check and the insertion below share one lock. Two concurrent calls for the
        // same key therefore create only one task.
        synchronized (taskMaps) {
            Map<String, DownloadTask2> map = taskMaps.get(isPrivate ? 1 : 0);
            if (map.containsKey(cacheKey)) {
                return;
            }
            // The request keeps the minSize after the default substitution, so a replay uses the
            // same threshold.
            PreloadRequest preloadRequest = new PreloadRequest(isPrivate, isForce, minSize, resolvedUrl, headers, urls);
            String tag = this.activeTag;
            if (tag != null) {
                switch (ProxyConfig.threadCount) {
                    // Mode 2 drops the request for as long as a tag is set.
                    case 2: {
                        if (ProxyConfig.debugLog) {
                            Log.w(decrypt_string.decrypt(new int[]{3874, 118, 99, 101, 125, 114, 112, 109, 122, 123, 125, 114, 80, 71, 78, 77, 67, 70, 71, 80}), decrypt_string.decrypt(new int[]{11045, 70, 68, 75, 70, 64, 73, 5, 85, 87, 64, 73, 74, 68, 65, 31, 5}) + resolvedUrl);
                        }
                        return;
                    }
                    // Mode 3 parks the request until switchTag(null) replays it. The set ignores
                    // an identical request that is already parked.
                    case 3: {
                        synchronized (pendingRequests) {
                            pendingRequests.add(preloadRequest);
                        }
                        if (ProxyConfig.debugLog) {
                            Log.w(decrypt_string.decrypt(new int[]{4156, 104, 125, 123, 99, 108, 110, 115, 100, 101, 99, 108, 78, 89, 80, 83, 93, 88, 89, 78}), decrypt_string.decrypt(new int[]{24562, 145, 147, 156, 145, 151, 158, 210, 130, 128, 151, 158, 157, 147, 150, 200, 210}) + resolvedUrl + decrypt_string.decrypt(new int[]{55772, 240, 252, 189, 184, 184, 252, 168, 179, 252, 172, 185, 178, 184, 181, 178, 187, 252, 173, 169, 185, 169, 185}));
                        }
                        return;
                    }
                    // Mode 1 blocks only the key that equals the tag under the same privacy flag;
                    // every other request goes ahead.
                    case 1: {
                        if (this.isPrivate == isPrivate && tag.equals(cacheKey)) {
                            if (ProxyConfig.debugLog) {
                                Log.w(decrypt_string.decrypt(new int[]{61082, 206, 219, 221, 197, 202, 200, 213, 194, 195, 197, 202, 232, 255, 246, 245, 251, 254, 255, 232}), decrypt_string.decrypt(new int[]{51508, 87, 85, 90, 87, 81, 88, 20, 68, 70, 81, 88, 91, 85, 80, 14, 20}) + resolvedUrl + decrypt_string.decrypt(new int[]{17942, 58, 54, 127, 98, 54, 127, 101, 54, 102, 122, 119, 111, 127, 120, 113}));
                            }
                            return;
                        }
                        break;
                    }
                }
            }
            // The filtered headers are copied entry by entry into a new list, so the task owns its
            // header list. Null entries are left out.
            List<ManifestParser.ManifestEntry> filteredHeaders = null;
            List<ManifestParser.ManifestEntry> headerList = VideoProxyUtils.toHeaderList(headers);
            headerList = VideoProxyUtils.filterHeaders(headerList);
            if (headerList != null) {
                filteredHeaders = new ArrayList<>(headerList.size());
                int size = headerList.size();
                for (int index = 0; index < size; index++) {
                    ManifestParser.ManifestEntry entry = headerList.get(index);
                    if (entry != null) {
                        filteredHeaders.add(new ManifestParser.ManifestEntry(entry.name, entry.value));
                    }
                }
            }
            // minSize doubles as the task's maximum download size. The request travels as the tag
            // so switchTag can read it back through extra.
            downloadTask2 = new DownloadTask2.Builder()
                    .setRequestFactory(cache)
                    .setCacheStore(cacheDatabase)
                    .setUrl(resolvedUrl)
                    .setFileName(cacheKey)
                    .setDataSource(new UrlList(VideoProxyUtils.filterHttpUrls(urls)))
                    .setHeaders(filteredHeaders)
                    .setMaxSize(minSize)
                    .setListener(taskListener)
                    .setTag(preloadRequest)
                    .build();
            // The task is registered before it is submitted. A second call that arrives while it
            // is still queued is treated as a duplicate.
            map.put(cacheKey, downloadTask2);
        }
        // Submitted outside the lock. Under TaskQueue this may start a new thread or place the
        // task at the head of the queue.
        executor.execute(downloadTask2);
    }

    /**
     * Cancels a public, non-force preload, so the key is the md5 of url.
     */
    public void cancel(String url) {
        remove(false, false, url);
    }

    /**
     * Cancels the task for url, if one is registered. The work is posted to the main thread, so it
     * runs after this method returns. An empty url does nothing.
     */
    public void remove(final boolean isPrivate, final boolean isForce, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        VideoProxyUtils.runOnMainThread(new NamedTask(decrypt_string.decrypt(new int[]{25531, 216, 218, 213, 216, 222, 215, 155, 217, 155, 217, 155, 232})) {
            @Override
            public void run() {
                DownloadTask2 remove = null;
                synchronized (taskMaps) {
                    Map<String, DownloadTask2> map = taskMaps.get(CacheTypes.typeOf(isPrivate));
                    if (map != null) {
                        // The key is computed the same way as in preloadWithHeaders. A mismatched
                        // isForce misses the task.
                        remove = map.remove(isForce ? url : Md5Utils.md5(url));
                    }
                }
                if (remove != null) {
                    remove.cancel();
                }
            }
        });
    }


    /** Cancels every running and queued preload (the same as clearAll). */
    public void cancelAll() {
        clearAll();
    }

    /**
     * Cancels every registered task and empties the executor queue, on the main thread.
     * pendingRequests is left as it is, so a later switchTag(null) still replays parked requests.
     */
    public void clearAll() {
        VideoProxyUtils.runOnMainThread(new NamedTask(decrypt_string.decrypt(new int[]{19296, 3, 1, 14, 3, 5, 12, 33, 12, 12})) {
            @Override
            public void run() {
                List<DownloadTask2> tasks = new ArrayList<>();
                synchronized (taskMaps) {
                    int size = taskMaps.size();
                    for (int i = 0; i < size; i++) {
                        Map<String, DownloadTask2> map = taskMaps.get(taskMaps.keyAt(i));
                        if (map != null) {
                            tasks.addAll(map.values());
                            map.clear();
                        }
                    }
                    // Clearing the queue removes submitted tasks that no thread has picked up yet,
                    // which cancel alone would leave to run.
                    taskQueue.clear();
                }
                // Cancels run after the lock is released, on the collected copy.
                for (DownloadTask2 task : tasks) {
                    task.cancel();
                    if (ProxyConfig.debugLog) {
                        Log.w(decrypt_string.decrypt(new int[]{10179, 151, 130, 132, 156, 147, 145, 140, 155, 154, 156, 147, 177, 166, 175, 172, 162, 167, 166, 177}), decrypt_string.decrypt(new int[]{62536, 24, 58, 45, 36, 39, 41, 44, 28, 41, 59, 35, 114, 104}) + task + decrypt_string.decrypt(new int[]{22381, 65, 77, 14, 12, 3, 14, 8, 1, 8, 9, 76, 76, 76}));
                    }
                }
            }
        });
    }

    /**
     * Builds a pool with no core threads, at most the CPU count clamped to 1..4, and a 60-second
     * idle timeout. For example, an 8-core device gets 4 threads, and a reported count of 0 gets
     * 1.
     */
    private static ExecutorService createExecutor(final TaskQueue<Runnable> queue) {
        int cpuCount = VideoProxyUtils.getCpuCount();
        if (cpuCount < 1) {
            cpuCount = 1;
        } else if (cpuCount > 4) {
            cpuCount = 4;
        }
        return new SdkThreadPoolExecutor(
                0,
                cpuCount,
                60L,
                TimeUnit.SECONDS,
                queue,
                new PreloadThreadFactory(),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // Rejection happens when offer refused the task and no new thread could be
                        // added. The task is then put at the head of the queue instead of being
                        // lost.
                        try {
                            queue.offerFirst(r);
                            if (ProxyConfig.debugLog) {
                                Log.i(decrypt_string.decrypt(new int[]{2979, 247, 226, 228, 252, 243, 241, 236, 251, 250, 252, 247, 247}), decrypt_string.decrypt(new int[]{36320, 148, 129, 147, 139, 192, 146, 133, 138, 133, 131, 148, 133, 132, 192, 137, 142, 192, 144, 146, 133, 140, 143, 129, 132, 133, 146, 204, 192, 144, 149, 148, 192, 134, 137, 146, 147, 148, 193, 193, 193}));
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    /**
     * A deque that works with the pool. offer refuses while every thread is busy and the pool can
     * still grow. Accepted tasks go to the head, so workers, which poll from the head, run the
     * newest preload first.
     */
    static final class TaskQueue<T> extends LinkedBlockingDeque<T> {
        private ThreadPoolExecutor executor;

        private TaskQueue() {
        }

        /**
         * May be set only once: null throws NullPointerException, and a second call throws
         * IllegalStateException. The lock is the same one that offer holds.
         */
        public void setExecutor(ThreadPoolExecutor executor) {
            synchronized (this) {
                if (this.executor == null) {
                    if (executor != null) {
                        this.executor = executor;
                    } else {
                        throw new NullPointerException(decrypt_string.decrypt(new int[]{22410, 239, 242, 239, 233, 255, 254, 229, 248, 170, 235, 248, 237, 255, 231, 239, 228, 254, 170, 233, 235, 228, 173, 254, 170, 232, 239, 170, 228, 255, 230, 230, 171}));
                    }
                } else {
                    throw new IllegalStateException(decrypt_string.decrypt(new int[]{50631, 158, 168, 178, 231, 164, 166, 169, 231, 168, 169, 171, 190, 231, 164, 166, 171, 171, 231, 180, 162, 179, 130, 191, 162, 164, 178, 179, 168, 181, 239, 238, 231, 168, 169, 164, 162, 230}));
                }
            }
        }

        // Refusing the task while all threads are busy makes the pool start a new thread instead of queueing
        @Override
        public boolean offer(T o) {
            synchronized (this) {
                // getPoolSize is the current thread count, not the configured core size.
                int corePoolSize = executor.getPoolSize();
                int activeCount = executor.getActiveCount();
                int maximumPoolSize = executor.getMaximumPoolSize();
                // For example, with 0 threads and 0 active, 0 >= 0 and 0 < max, so offer refuses
                // and the pool starts a thread. With 2 threads and 1 active, the task is queued
                // for the idle thread. With 4 of 4 busy, it is queued.
                if (activeCount >= corePoolSize && corePoolSize < maximumPoolSize) {
                    if (ProxyConfig.debugLog) {
                        Log.i(decrypt_string.decrypt(new int[]{4152, 108, 121, 127, 103, 104, 106, 119, 96, 97, 103, 108, 108}), decrypt_string.decrypt(new int[]{29210, 121, 104, 127, 123, 110, 127, 58, 116, 127, 109, 58, 106, 104, 127, 118, 117, 123, 126, 127, 104, 58, 110, 114, 104, 127, 123, 126}));
                    }
                    return false;
                }
            }

            // Head insertion makes the queue last-in first-out for workers.
            return offerFirst(o);
        }
    }

    /**
     * The arguments of a preload call, kept so a deferred or cancelled preload can be resubmitted
     * unchanged.
     */
    private static final class PreloadRequest {
        final boolean isPrivate;
        final boolean isForce;
        final int minSize;
        final String url;
        final Map<String, String> headers;
        final String[] urls;

        PreloadRequest(boolean isPrivate, boolean isForce, int minSize, String url, Map<String, String> headers, String[] urls) {
            this.isPrivate = isPrivate;
            this.isForce = isForce;
            this.minSize = minSize;
            this.url = url;
            this.headers = headers;
            this.urls = urls;
        }

        /**
         * Only isPrivate, isForce, minSize and url take part. Two requests that differ only in
         * headers or source URLs count as equal, and pendingRequests keeps just one of them. url
         * must be non-null, which holds because preloadWithHeaders rejects an empty resolvedUrl
         * first.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;
            PreloadRequest that = (PreloadRequest) other;
            if (this.isPrivate != that.isPrivate) return false;
            if (this.isForce != that.isForce) return false;
            if (this.minSize != that.minSize) return false;
            return this.url.equals(that.url);
        }

        /**
         * Combines the same four fields as equals, so equal requests hash alike.
         */
        @Override
        public int hashCode() {
            int result = isPrivate ? 1 : 0;
            result = 31 * result + (isForce ? 1 : 0);
            result = 31 * result + minSize;
            result = 31 * result + url.hashCode();
            return result;
        }
    }
}
