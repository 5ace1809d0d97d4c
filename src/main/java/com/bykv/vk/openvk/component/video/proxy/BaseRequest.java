/*
 * Base for proxy request tasks. It holds the cache database, the file cache, the manifest data and
 * the URL list that a concrete task reads. It tracks a one-way start/finish state and issues the
 * network fetch for one URL item, with filtered headers, an optional byte range and per-attempt
 * cache options picked by item.index. start and finish each move the state only out of 0, so
 * whichever runs first wins. onProgress turns read/total into whole percentages and posts each new
 * maximum to the listener on the main thread.
 */
package com.bykv.vk.openvk.component.video.proxy;

import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.NetworkException;
import com.bykv.vk.openvk.component.video.cache.file.BaseFileCache;
import com.bykv.vk.openvk.component.video.cache.file.DirectFileCache;
import com.bykv.vk.openvk.component.video.cache.proxy.listener.ProgressListener;
import com.bykv.vk.openvk.component.video.request.response.BaseResponse;
import com.bykv.vk.openvk.component.video.request.response.FetchRequest;
import com.bykv.vk.openvk.component.video.request.response.Fetcher;
import com.bykv.vk.openvk.component.video.cache.proxy.net.FetcherFactory;
import com.bykv.vk.openvk.component.video.proxy.cache.db.CacheTypes;
import com.bykv.vk.openvk.component.video.util2.VideoProxyUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

abstract class BaseRequest implements RequestTask {
    protected final CacheDatabase cacheDatabase;
    /** The same database as cacheDatabase, under the name the socket task reads. */
    protected final CacheDatabase database;
    protected final AtomicInteger bytesTransferred = new AtomicInteger();
    protected final AtomicLong elapsedMillis = new AtomicLong();
    protected volatile boolean cancelled = false;
    protected ProgressListener listener;
    protected volatile ManifestParser request;
    protected volatile List<ManifestParser.ManifestEntry> headers;
    protected volatile String sourceUrl;
    protected volatile String currentUrl;
    protected volatile UrlList urlList;
    private final static AtomicLong idGenerator = new AtomicLong();
    /**
     * Unique per instance within the process: the shared static counter is incremented on
     * construction, so the first request gets 1, the next 2, and so on.
     */
    public final long requestId = idGenerator.incrementAndGet();
    /**
     * Lifecycle flag: 0 means neither started nor finished, 1 means started (also set by cancel),
     * 2 means finished; both transitions only leave 0, so the state never changes twice.
     */
    private final AtomicInteger state = new AtomicInteger(0);
    /**
     * Highest percentage already posted; -1 lets the first valid value, even 0, pass the
     * strictly-greater check in onProgress.
     */
    private int lastProgress = -1;
    protected volatile BaseFileCache source;

    public BaseRequest(BaseFileCache source, CacheDatabase cacheDatabase) {
        this.source = source;
        this.cacheDatabase = cacheDatabase;
        this.database = cacheDatabase;
    }

    /**
     * Has an effect only from state 0: a request that already finished stays finished, and calling
     * this twice is harmless.
     */
    public void start() {
        state.compareAndSet(0, 1);
    }

    public boolean isStarted() {
        return state.get() == 1;
    }

    /**
     * Ignored once start or cancel has run, so isFinished stays false for a cancelled request.
     */
    protected void finish() {
        state.compareAndSet(0, 2);
    }

    public boolean isFinished() {
        return state.get() == 2;
    }


    /**
     * Guard for subclass loops: once start or cancel has set state 1, the next call throws
     * NetworkException, which unwinds the work in progress.
     */
    protected void ensureNotStarted() throws NetworkException {
        if (isStarted()) {
            throw new NetworkException();
        }
    }

    /**
     * Builds and runs one fetch for the given URL item. item.index is the attempt number assigned
     * by UrlList.next and selects the per-attempt loader options. It returns null without any
     * network call when cancelled was set, clearing the flag on the way. Otherwise it returns
     * whatever the Fetcher returns, which may itself be null, as HttpFetcher shows.
     */
    protected BaseResponse fetch(UrlList.UrlItem item, int startOffset, int endOffset, String url) throws IOException {
        Fetcher fetcher = FetcherFactory.getInstance().getFetcher();
        FetchRequest req = new FetchRequest();

        Map<String, String> map = new HashMap<>();
        req.url = item.url;
        req.method = 0;
        // The url argument is compared case-insensitively with a fixed string; on a match the
        // method code becomes 4 instead of 0.
        if (decrypt_string.decrypt(new int[]{23448, 208, 221, 217, 220}).equalsIgnoreCase(url)) {
            req.method = 4;
        }

        List<ManifestParser.ManifestEntry> requestHeaders = this.headers;
        String rangeHeaderName = decrypt_string.decrypt(new int[]{33803, 89, 106, 101, 108, 110});
        // Copies the caller's headers except four names, matched case-insensitively:
        // rangeHeaderName and three fixed names. Dropping the stored range header keeps the range
        // built from startOffset/endOffset below as the only one sent. A later header with the
        // same name overwrites an earlier one in the map.
        if (requestHeaders != null && !requestHeaders.isEmpty()) {
            for (ManifestParser.ManifestEntry header : requestHeaders) {
                String headerValue;
                String currentHeader;
                if (!rangeHeaderName.equalsIgnoreCase(header.name)) {
                    currentHeader = header.name;
                    headerValue = decrypt_string.decrypt(new int[]{51461, 70, 106, 107, 107, 96, 102, 113, 108, 106, 107});
                    if (!headerValue.equalsIgnoreCase(currentHeader)) {
                        headerValue = header.name;
                        currentHeader = decrypt_string.decrypt(new int[]{17151, 175, 141, 144, 135, 134, 210, 188, 144, 145, 145, 154, 156, 139, 150, 144, 145});
                        if (!currentHeader.equalsIgnoreCase(headerValue)) {
                            headerValue = header.name;

                            currentHeader = decrypt_string.decrypt(new int[]{9990, 78, 105, 117, 114});
                            if (currentHeader.equalsIgnoreCase(headerValue)) {
                                continue;
                            }

                            map.put(header.name, header.value);
                        }
                    }
                }
            }
        }

        // Added only when buildRangeHeader returns a non-null value, so offsets it rejects send no
        // range header at all.
        String rangeStr = VideoProxyUtils.buildRangeHeader(startOffset, endOffset);
        if (rangeStr != null) {
            map.put(rangeHeaderName, rangeStr);
        }

        // With logging enabled, one extra fixed header name/value pair is sent.
        if (ProxyConfig.logEnabled) {
            map.put(decrypt_string.decrypt(new int[]{26669, 110, 76, 78, 69, 72, 0, 110, 66, 67, 89, 95, 66, 65}), decrypt_string.decrypt(new int[]{48482, 12, 13, 79, 1, 3, 1, 10, 7}));
        }

        VideoPreloadManager manager = VideoPreloadManager.getInstance();
        CacheProxy cacheProxy = CacheProxy.getInstance();

        // Without a parsed manifest (request null) the loaders come from VideoPreloadManager; with
        // one they come from CacheProxy.
        boolean retryFetch = request == null;

        Loader primaryCache;
        if (retryFetch) {
            primaryCache = manager.getPrimaryCache();
        } else {
            primaryCache = cacheProxy.getPrimaryCache();
        }
        Loader secondaryCache;
        if (retryFetch) {
            secondaryCache = manager.getSecondaryCache();
        } else {
            secondaryCache = cacheProxy.getSecondaryCache();
        }

        // Each loader present is asked for the option matching the attempt number. A missing
        // loader leaves the corresponding option unset on the FetchRequest.
        if (primaryCache != null || secondaryCache != null) {
            if (primaryCache != null) {
                req.primaryOption = primaryCache.get(item.index);
            }

            if (secondaryCache != null) {
                req.secondaryOption = secondaryCache.get(item.index);
            }
        }

        req.headers = map;
        // The flag is checked only here, after the request is built. A cancel set during execute
        // is not seen until the next fetch call, which then consumes it.
        if (cancelled) {
            cancelled = false;
            return null;
        }
        BaseResponse response = fetcher.execute(req);
        return response;
    }

    /**
     * A parsed manifest decides the type from its info. Without one, a DirectFileCache source
     * means PRIVATE and any other source means PUBLIC.
     */
    protected int getSourceType() {
        return request != null ? request.info.cacheType : (source instanceof DirectFileCache ? CacheTypes.PRIVATE : CacheTypes.PUBLIC);
    }

    /** The cache type the request works on (see getSourceType). */
    protected int cacheType() {
        return getSourceType();
    }

    /** Stops the request: it is marked started, so its loops end at the next check. */
    void cancel() {
        start();
    }

    protected boolean isLocal() {
        return getSourceType() == CacheTypes.PRIVATE;
    }

    /**
     * Empty hook; subclasses override it to react to failures, with willRetry telling whether
     * another attempt follows.
     */
    protected void onError(Boolean willRetry, String error, Throwable e) {
    }

    /**
     * Reports progress only when ProxyConfig.concurrency is 1, or when it is 2 and the source type
     * is PRIVATE; other values post nothing. Calls with total <= 0 or read < 0 are dropped before
     * any work.
     */
    protected void onProgress(int total, int read) {
        if (total <= 0 || read < 0) {
            return;
        }
        int statsLevel = ProxyConfig.concurrency;
        int sourceType = getSourceType();

        if ((statsLevel == 1) || (statsLevel == 2 && sourceType == CacheTypes.PRIVATE)) {
            // Truncating percentage, e.g. read 512 of total 2048 gives 0.25 * 100 = 25; read
            // greater than total is clamped to 100 below.
            int currentProgress = (int) (((float) read / total) * 100);

            if (currentProgress > 100) {
                currentProgress = 100;
            }

            // The synchronized compare-and-set makes each percentage post at most once: with
            // values 25, 25, 30 arriving, only 25 and 30 are posted.
            synchronized (this) {
                if (currentProgress > lastProgress) {
                    lastProgress = currentProgress;
                } else {
                    return;
                }
            }

            // The runnable reads lastProgress and listener when it runs on the main thread, so it
            // may post a value newer than the one that scheduled it.
            VideoProxyUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onProgress(urlList, lastProgress);
                    }
                }
            });
        }
    }
}
