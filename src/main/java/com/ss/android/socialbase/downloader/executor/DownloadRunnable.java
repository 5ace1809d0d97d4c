/*
 * Downloads one chunk of a file on a worker thread, then keeps taking more chunks for the same
 * thread id until none remain or the download is paused or cancelled. run drives that outer loop.
 * doDownload opens a connection, or uses one passed to the constructor, checks the response and
 * hands streaming to a DownloadResponseHandler, retrying in place when an error allows it. Results
 * flow back through the WriteStorage listener: failures, retries, HTTP status and finally
 * onChunkRemoved. pause and cancel only set flags and pause the active handler, and both loops
 * check those flags between steps.
 */
package com.ss.android.socialbase.downloader.executor;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadResponseHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.RetryCheckStatus;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.network.ResponseListener;
import com.ss.android.socialbase.downloader.util.FeatureFlags;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.IOException;
import java.util.List;

public class DownloadRunnable implements Runnable {

    private static final String TAG = "f";

    /**
     * Created again by each attempt that gets a usable response, so pause, cancel and onProgress
     * reach the handler that is streaming now. It is not cleared when an attempt ends.
     */
    private com.ss.android.socialbase.downloader.downloader.DownloadResponseHandler downloadExecutor;

    private com.ss.android.socialbase.downloader.model.DownloadChunk mainTask;

    private com.ss.android.socialbase.downloader.model.DownloadChunk currentChunk;

    private com.ss.android.socialbase.downloader.downloader.DownloadChunkStore downloaderFactory;

    private com.ss.android.socialbase.downloader.model.DownloadInfo downloadInfo;

    private final WriteStorage listener;

    /**
     * When the four-argument constructor sets this, the first attempt uses it as is.
     * releaseConnection nulls it after every attempt, so any retry opens a new connection.
     */
    private ResponseListener connection;

    private final DownloadTask task;

    /**
     * Written from other threads by pause and cancel. isStopped reads both, so either one ends the
     * loops.
     */
    private volatile boolean paused;
    private volatile boolean stopped;

    private boolean usingBackupService = false;

    public DownloadRunnable(DownloadChunk mainTask, DownloadTask task, WriteStorage listener) {
        this.mainTask = mainTask;
        this.task = task;
        if (task != null) {
            this.downloadInfo = task.getDownloadInfo();
        }
        this.listener = listener;
        downloaderFactory = DownloadServiceHub.getDownloadChunkStore();
        this.mainTask.setProgressListener(this);
    }

    public DownloadRunnable(DownloadChunk mainTask, DownloadTask task, ResponseListener connection, WriteStorage listener) {
        this(mainTask, task, listener);
        this.connection = connection;
    }

    private String getConnectionUrl() {
        return downloadInfo.getConnectionUrl();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        currentChunk = mainTask;
        try {
            while (true) {
                currentChunk.setProgressListener(this);
                // A false result means the chunk failed or the run stopped during an attempt, so
                // no further chunk is taken.
                if (!doDownload(currentChunk)) {
                    currentChunk.setFinished(false);
                    break;
                }
                currentChunk.setFinished(false);
                if (isStopped()) {
                    break;
                }
                // takeNextChunk in this thread.
                currentChunk = listener.findReusableChunk(currentChunk.getThreadId());
                // A null chunk means the listener has no more work for this thread id.
                if (isStopped() || currentChunk == null) {
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Runs on every exit, including exceptions thrown by the listener: it marks the last
            // chunk, closes any connection and tells the listener this runnable is gone.
            if (currentChunk != null) {
                currentChunk.setFinished(false);
            }
            releaseConnection();
            listener.onChunkRemoved(this);
        }
    }

    public void onProgress(long curBytes, long totalBytes) {
        if (downloadExecutor == null) return;
        // Progress is ignored until the first attempt has created a handler.
        downloadExecutor.setExpectedBounds(curBytes, totalBytes);
    }

    private boolean doDownload(DownloadChunk chunk) {
        while (true) {
            DownloadChunk firstTask = null;
            // Continue from the first sub-chunk when it belongs to the same thread
            if (chunk.isNotStarted() && chunk.hasChildren()) {
                DownloadChunk firstChunk = chunk.getFirstChunk();
                // Only a first sub-chunk owned by this same thread is continued; otherwise the
                // parent chunk's own offsets are used.
                if (firstChunk != null && firstChunk.getThreadId() == chunk.getThreadId()) {
                    firstTask = firstChunk;
                }
            }
            if (firstTask != null) {
                // If that sub-chunk has already reached its threshold there is nothing to fetch,
                // so success is returned without any request.
                if (firstTask.isThresholdReached()) {
                    return true;
                }
            }
            long startOffset = chunk.getCurrentOffset();
            long endOffset = chunk.getEndOffset();
            // Records where this attempt began, so the retry path without flag 32 can work out how
            // many bytes the attempt gained.
            long threadOldOffset = chunk.getCurrentOffset();
            if (firstTask != null) {
                threadOldOffset = firstTask.getCurrentOffset();
                startOffset = firstTask.getCurrentOffset();
                endOffset = firstTask.getEndOffset();
            }
            boolean started = false;
            try {
                if (isStopped()) {
                    return false;
                }
                String connectionUrl = getConnectionUrl();
                // True only while a connection supplied earlier is still held. Because every
                // attempt releases the connection, a retry always builds headers and a fresh
                // connection.
                usingBackupService = connection != null;
                chunk.setRetryable(usingBackupService);
                try {
                    if (!usingBackupService) {
                        List<NamedValue> extraHeaders;
                        // The start and end offsets and the stored eTag go into the request
                        // headers, and a further header carries the thread id.
                        extraHeaders = IoUtils.buildRequestHeaders(downloadInfo.getExtraHeaders(), downloadInfo.geteTag(), startOffset, endOffset);
                        extraHeaders.add(new NamedValue(decrypt_string.decrypt(new int[]{54998, 149, 190, 163, 184, 189, 251, 159, 184, 178, 179, 174}), String.valueOf(chunk.getThreadId())));
                        IoUtils.fillRequestHeaders(extraHeaders, downloadInfo);
                        IoUtils.fillExtraRequestHeaders(extraHeaders, downloadInfo);
                        connection = DownloadComponents.createDownloadConnection(downloadInfo.isNeedDefaultHttpServiceBackUp(), downloadInfo.getMaxBytes(), connectionUrl, extraHeaders);
                    }
                } catch (BaseException e) {
                    throw e;
                } catch (Throwable throwable) {
                    // If IoUtils.parseException does not throw, the connection stays null and the
                    // null check below raises error 1022.
                    IoUtils.parseException(throwable, decrypt_string.decrypt(new int[]{63999, 188, 151, 138, 145, 148, 173, 138, 145, 145, 158, 157, 147, 154, 188, 144, 145, 145, 154, 156, 139, 150, 144, 145}));
                } finally {
                    // Runs even when creation failed. Any connection present whose code is outside
                    // 200 to 299 is reported to the listener before it is validated.
                    if (connection != null && listener != null) {
                        try {
                            int currentCode = connection.getResponseCode();
                            if (currentCode < 200 || currentCode >= 300) {
                                listener.updateHttpStatus(connection);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
                if (isStopped()) {
                    return false;
                }
                if (connection == null) {
                    IOException ex = new IOException(decrypt_string.decrypt(new int[]{41344, 228, 239, 247, 238, 236, 239, 225, 228, 160, 227, 225, 238, 167, 244, 160, 227, 239, 238, 244, 233, 238, 245, 229, 172, 160, 227, 232, 245, 238, 235, 160, 227, 239, 238, 238, 229, 227, 244, 233, 239, 238, 160, 233, 243, 160, 238, 245, 236, 236}));
                    throw new BaseException(1022, ex);
                }
                // A supplied connection skips this check; only connections made in this method are
                // validated with IoUtils.isValidResponseCode.
                if (!usingBackupService) {
                    try {
                        int currentCode = connection.getResponseCode();
                        if (!IoUtils.isValidResponseCode(currentCode)) {
                            throw new BaseException(1002, String.format(decrypt_string.decrypt(new int[]{6339, 139, 183, 183, 179, 227, 177, 166, 176, 179, 172, 173, 176, 166, 227, 166, 177, 177, 172, 177, 227, 239, 227, 160, 172, 167, 166, 227, 170, 176, 227, 249, 227, 230, 176, 227}), String.valueOf(currentCode)));
                        }
                    } catch (BaseException e) {
                        throw e;
                    } catch (Throwable ee) {
                        IoUtils.parseException(ee, decrypt_string.decrypt(new int[]{6320, 243, 216, 197, 222, 219, 226, 197, 222, 222, 209, 210, 220, 213, 247, 213, 196, 226, 213, 195, 192, 223, 222, 195, 213, 243, 223, 212, 213}));
                    }
                }
                downloadExecutor = new DownloadResponseHandler(downloadInfo, connectionUrl, connection, chunk, listener);
                if (firstTask != null) {
                    long needDownload = firstTask.calculateRemaining(false);
                    // The explicit range wins when it is valid. For example, start 100 and end 199
                    // give 100 bytes. An end of 0, or one below the start, falls back to
                    // calculateRemaining.
                    if (endOffset != 0 && endOffset >= startOffset) {
                        needDownload = endOffset - startOffset + 1;
                    }
                    downloadExecutor.setProgress(firstTask.getCurrentOffset(), firstTask.getEndOffset(), needDownload);
                }
                // Set just before streaming, so the error path knows downloadExecutor holds
                // offsets for this attempt.
                started = true;
                downloadExecutor.download();
                return true;
            } catch (BaseException bce) {
                // An error after pause or cancel counts as a normal end, so run stops without
                // reporting a failure.
                if (isStopped()) {
                    return true;
                }
                // Error routing works as follows. Fatal errors fail outright. Errors the listener
                // can retry are retried here, unless IoUtils marks them recoverable, in which case
                // they go to onFailure with true. Other errors may trigger a chunk downgrade
                // retry, or else go to onFatalError. Every route except the in-place retry returns
                // false.
                if (IoUtils.isFatalError(bce)) {
                    listener.onFailure(bce, false);
                } else if (listener.canRetry(bce)) {
                    if (!IoUtils.isRecoverableError(bce)) {
                        long downloadedBytes = 0;
                        long currentOffset;
                        if (started) {
                            if (downloadExecutor != null) {
                                // With flag 32, only bytes past the last saved offset count. For
                                // example, saved 1000 and current 1500 give 500, and the chunk
                                // store is written at 1000. A negative difference counts as 0.
                                if (FeatureFlags.isEnabled(32)) {
                                    currentOffset = downloadExecutor.getCurrentOffset();
                                    long lastSaveOffsetDiff = currentOffset - downloadExecutor.getLastSavedOffset();
                                    if (lastSaveOffsetDiff > 0) {
                                        reportSpeed(chunk, downloadExecutor.getLastSavedOffset());
                                        downloadedBytes = lastSaveOffsetDiff;
                                    } else if (lastSaveOffsetDiff < 0) {
                                        downloadedBytes = 0;
                                    } else {
                                        downloadedBytes = lastSaveOffsetDiff;
                                    }
                                } else {
                                    // Without the flag, progress is measured from the offset this
                                    // attempt began at.
                                    downloadedBytes = downloadExecutor.getCurrentOffset() - threadOldOffset;
                                    reportSpeed(chunk, threadOldOffset);
                                }
                            } else {
                                listener.onFatalError(bce);
                                return false;
                            }
                        }
                        // Flag 16 selects the per-chunk error callback. A RETURN status ends this
                        // chunk; any other status loops for another attempt.
                        if ((FeatureFlags.isEnabled(16) ? listener.onChunkError(chunk, bce, downloadedBytes) : listener.onRetryError(bce, downloadedBytes)) == RetryCheckStatus.RETURN) {
                            return false;
                        }
                        chunk.setRetryable(false);
                        // The finally block below also runs on continue, so the next attempt
                        // always starts with no connection.
                        releaseConnection();
                        continue;
                    } else {
                        listener.onFailure(bce, true);
                    }
                } else if (downloadInfo.isNeedChunkDowngradeRetry() && !downloadInfo.isChunkDowngradeRetryUsed() && downloadInfo.getChunkCount() > 1 && IoUtils.canDowngradeChunk(bce, downloadInfo)) {
                    listener.onChunkDowngradeRetry(bce);
                } else {
                    listener.onFatalError(bce);
                }
                return false;
            } catch (Throwable throwable) {
                if (isStopped()) {
                    return true;
                }
                try {
                    // A BaseException from parseException is reported as fatal. Either way the
                    // chunk ends unsuccessfully.
                    IoUtils.parseException(throwable, decrypt_string.decrypt(new int[]{27020, 232, 227, 251, 226, 224, 227, 237, 232, 207, 228, 249, 226, 231, 197, 226, 226, 233, 254}));
                } catch (BaseException e) {
                    listener.onFatalError(e);
                }
                return false;
            } finally {
                // Runs on every return and continue, so no connection outlives an attempt.
                releaseConnection();
            }
        }
    }

    private void reportSpeed(DownloadChunk chunk, long downloadOffset) {
        // Uses the first sub-chunk when the chunk has not started, otherwise the chunk itself. The
        // offset is written in memory and to the sub-chunk record, and also to the chunk record
        // when isReadyToWrite holds. With no first sub-chunk, a chunk that has not started is
        // updated by index and thread id.
        DownloadChunk realChunk = chunk.isNotStarted() ? chunk.getFirstChunk() : chunk;
        if (realChunk != null) {
            if (realChunk.isReadyToWrite()) {
                downloaderFactory.updateDownloadChunk(realChunk.getIndex(), realChunk.getStatus(), downloadOffset);
            }
            realChunk.setDownloadedBytes(downloadOffset);
            downloaderFactory.updateSubDownloadChunk(realChunk.getIndex(), realChunk.getThreadId(), realChunk.getStatus(), downloadOffset);
        } else {
            if (chunk.isNotStarted()) {
                downloaderFactory.updateDownloadChunk(chunk.getIndex(), chunk.getThreadId(), downloadOffset);
            }
        }
    }

    private void releaseConnection() {
        // Nulling the field after end means a second call does nothing and later attempts see no
        // connection.
        if (connection != null) {
            connection.end();
            connection = null;
        }
    }

    private boolean isStopped() {
        return paused || stopped;
    }

    public void pause() {
        // The flag is set first, so the loops stop even if no handler exists yet.
        paused = true;
        if (downloadExecutor != null) {
            downloadExecutor.pause();
        }
    }

    public void cancel() {
        // Has the same effect on this runnable as pause, because isStopped does not tell the two
        // flags apart.
        stopped = true;
        if (downloadExecutor != null) {
            downloadExecutor.pause();
        }
    }
}
