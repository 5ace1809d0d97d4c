package com.ss.android.socialbase.downloader.executor;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;
import com.ss.android.socialbase.downloader.exception.RetryThrowable;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.network.HttpConnection;

/** What a chunk runnable reports to the download worker that owns it: responses, progress and failures. */
public interface WriteStorage {
    void handleResponse(String url, HttpConnection connection, long offset) throws BaseException, RetryThrowable;

    void onProgress(long expectBytes) throws BaseException;

    boolean onBytesChanged(long bytes) throws BaseException;

    void onChunkRemoved(DownloadRunnable runnable);

    boolean canRetry(BaseException exception);

    void onFatalError(BaseException exception);

    void onChunkDowngradeRetry(BaseException exception);

    void onFailure(BaseException exception, boolean checkRetry);

    RetryCheckStatus onChunkError(DownloadChunk chunk, BaseException exception, long rollbackBytes);

    RetryCheckStatus onRetryError(BaseException exception, long rollbackBytes);

    DownloadChunk findReusableChunk(int chunkIndex);

    void updateHttpStatus(HttpConnection connection);

    /** The segmented downloader learned the file's whole length. */
    void onTotalLength(long totalLength);

    /** The first response of the main URL arrived on the segmented path. */
    void notifyResolved(String url, HttpConnection connection, long offset);
}
