package com.ss.android.socialbase.downloader.network.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.network.ResponseCallback;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;
import java.util.Map;

public class NetworkDispatcher {

    /**
     * Every fetchHeaders task runs on this single thread, one at a time, so cache lookups and
     * network requests from this class never overlap.
     */
    private static final HandlerThread workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{4492, 200, 227, 251, 226, 224, 227, 237, 232, 233, 254, 161, 252, 254, 233, 239, 227, 226, 226, 233, 239, 248, 233, 254}));
    private static final Handler workerHandler;

    /**
     * Time-to-live of cache entries in milliseconds.
     */
    static long cacheTtl;

    static long readTimeout;

    static {
        // Settings are read once, on first use of the class; later changes to them are not picked
        // up.
        loadTimeouts();
        workerThread.start();

        // getLooper waits for the thread's looper, so the thread must be started before this line.
        workerHandler = new Handler(workerThread.getLooper());
        // The priority is set from inside the worker because setThreadPriority(int) affects only
        // the calling thread; if it fails, the thread keeps its default priority.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable e) {/* OH WELL */}
            }
        });
    }

    /**
     * @return a {@link Looper} instance for network worker thread.
     */
    public static Looper getLooper() {
        return workerThread.getLooper();
    }

    /**
     * Retrieve HTTP headers for the given URL. Combination of actual HTTP work and caching.
     *
     * @param url      HTTP(S) URL to fetch headers for.
     * @param callback {@link ResponseCallback} instance, may be null.
     */
    public static void fetchHeaders(final String url, final ResponseCallback callback) {
        // The callback is invoked on the worker thread, not on the caller's thread.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty URL reports null headers without touching the cache or the
                // network.
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) callback.onResponse(null);
                    return;
                }

                CachedResponse response = null;
                boolean notified = false;
                try {
                    // form the chunk list according to provided parameters
                    List<NamedValue> chunks = filterChunks(0, null, null);

                    // create response object
                    if (ResponseCache.getInstance().contains(url)) {
                        response = ResponseCache.getInstance().get(url, chunks);
                    }
                    // If the cache yields nothing, a new request is sent with a timeout of 0.
                    if (response == null) {
                        response = new CachedResponse(url, chunks, 0L);
                        response.execute();
                        // Only 2xx responses are cached, but failed responses still deliver their
                        // headers to the callback.
                        if (response.isSuccess()) {
                            ResponseCache.getInstance().put(url, response);
                        }
                    }
                    Map<String, String> headers = response.getHeaders();
                    if (callback != null) {
                        notified = true;
                        callback.onResponse(headers);
                    }
                } catch (Exception e) {
                    // When an exception occurs before the callback was invoked, it reports null
                    // headers.
                    e.printStackTrace();
                    if (!notified && callback != null) callback.onResponse(null);
                } finally {
                    try {
                        // Runs for cached and new responses alike, after the callback has
                        // returned.
                        response.release();
                    } catch (Throwable e) {/* OH WELL */}
                }
            }
        });
    }

    /**
     * Load network timeouts from settings.
     */
    private static void loadTimeouts() {
        DownloadSettings settings = DownloadSettings.getDefault();
        // The default is 1000 * 60 * 5 = 300000 ms, which is five minutes.
        readTimeout = settings.getLong(decrypt_string.decrypt(new int[]{62532, 52, 54, 33, 39, 43, 42, 42, 33, 39, 48, 27, 39, 43, 42, 42, 33, 39, 48, 45, 43, 42, 27, 43, 49, 48, 32, 37, 48, 33, 27, 48, 45, 41, 33}), 1000 * 60 * 5);
        cacheTtl = settings.getLong(decrypt_string.decrypt(new int[]{9122, 210, 208, 199, 193, 205, 204, 204, 199, 193, 214, 253, 202, 199, 195, 198, 253, 203, 204, 196, 205, 253, 205, 215, 214, 198, 195, 214, 199, 253, 214, 203, 207, 199}), 1000 * 60 * 5);
        // The cache holds at most 3 entries unless settings say otherwise.
        ResponseCache.getInstance().setMaxSize(settings.getInt(decrypt_string.decrypt(new int[]{56175, 31, 29, 10, 12, 0, 1, 1, 10, 12, 27, 48, 2, 14, 23, 48, 12, 14, 12, 7, 10, 48, 28, 6, 21, 10}), 3));
    }

    /**
     * Update chunk list according to additional parameters.
     *
     * @param position     Position in file.
     * @param downloadInfo DownloadInfo instance whose eTag is used, may be null.
     * @return Edited list of chunks.
     */
    private static List<NamedValue> filterChunks(long position, DownloadInfo downloadInfo, List<NamedValue> chunks) {
        // Position 0 and no eTag mean the request covers the resource from its start.
        return IoUtils.buildRequestHeaders(chunks, downloadInfo == null ? null : downloadInfo.geteTag(), position, 0);
    }

}
