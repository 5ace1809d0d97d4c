package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import com.ss.android.socialbase.downloader.network.ResponseListener;

import java.util.List;

/** The parts of DownloadServiceHub that a download worker uses, with the engine's default policies. */
public final class DownloadComponents {
    private static final long MB = 1024L * 1024L;

    /** 1 chunk below 1 MB, 2 below 5 MB, 3 below 50 MB, else 4. */
    private static final ChunkStrategy DEFAULT_CHUNK_STRATEGY = new ChunkStrategy() {
        @Override
        public int getChunkCount(long totalBytes) {
            if (totalBytes < MB) {
                return 1;
            }
            if (totalBytes < 5 * MB) {
                return 2;
            }
            return totalBytes < 50 * MB ? 3 : 4;
        }
    };

    /** A poor network gets one chunk, a moderate one at most two; better ones keep the count. */
    private static final ChunkAdjustCalculator DEFAULT_CHUNK_ADJUST = new ChunkAdjustCalculator() {
        @Override
        public int adjustChunkCount(int chunkCount, NetworkQuality quality) {
            if (quality == NetworkQuality.POOR) {
                return 1;
            }
            if (quality == NetworkQuality.MODERATE) {
                return Math.min(chunkCount, 2);
            }
            return chunkCount;
        }
    };

    /** Without configured delays a retry waits 2 s more each time, at most 30 s. */
    private static final RetryDelayStrategy DEFAULT_RETRY_DELAY = new RetryDelayStrategy() {
        @Override
        public long getRetryDelay(int curRetryTime, int errorCode) {
            return Math.min(30000L, 2000L * Math.max(1, curRetryTime));
        }
    };

    private DownloadComponents() {
    }

    public static Context getAppContext() {
        return DownloadServiceHub.getContext();
    }

    public static DownloadChunkStore getDownloadChunkStore() {
        return DownloadServiceHub.getDownloadChunkStore();
    }

    public static ChunkStrategy getDefaultChunkStrategy() {
        return DEFAULT_CHUNK_STRATEGY;
    }

    public static ChunkAdjustCalculator getDefaultChunkAdjustCalculator() {
        return DEFAULT_CHUNK_ADJUST;
    }

    public static RetryDelayStrategy getRetryDelayCalculator() {
        return DEFAULT_RETRY_DELAY;
    }

    public static int getDownloadId(DownloadInfo info) {
        return DownloadServiceHub.getDownloadId(info);
    }

    public static void onTaskStart(DownloadTask task, int code) {
        DownloadServiceHub.dispatchTaskStart(task, code);
    }

    public static void onTaskEnd(DownloadTask task, int code) {
        DownloadServiceHub.dispatchTaskEnd(task, code);
    }

    /** A HEAD-like request for the headers of url. */
    public static HttpConnection createHeadConnection(String url, List<NamedValue> headers, int timeout,
                                                      boolean monitor, DownloadInfo info) throws Exception {
        return DownloadServiceHub.executeRequestWithRetry(url, headers, timeout, monitor, info);
    }

    /**
     * Opens the GET of a download: through the configured HTTP service and, with needBackup, the
     * built-in one as a fallback. ip, when given, pins the host's address.
     */
    public static ResponseListener createDownloadConnection(boolean needBackup, long maxBytes, String url, String ip,
                                                            List<NamedValue> headers, int timeout, boolean monitor,
                                                            DownloadInfo info) throws Exception {
        return DownloadServiceHub.openConnectionWithFallback(needBackup, (int) maxBytes, url, ip, headers, timeout, monitor, info);
    }

    public static ResponseListener createDownloadConnection(boolean needBackup, long maxBytes, String url,
                                                            List<NamedValue> headers) throws Exception {
        return createDownloadConnection(needBackup, maxBytes, url, null, headers, 0, false, null);
    }
}
