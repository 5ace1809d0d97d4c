/*
 * Streams one chunk's HTTP response body into the download's temporary file at the chunk's current
 * offset, and keeps chunk offsets and saved progress up to date as bytes arrive. download() opens
 * and seeks the file, picks a reader, then loops acquire, write, recycle; after each write it
 * takes the shared WriteStorage lock, pushes the new offset through notifyProgress and lets
 * flushIfDue decide whether saveProgress should sync the file and persist progress. cancel() and
 * pause() may be called from another thread: they set volatile flags that the loop checks on every
 * pass, and they disconnect the connection in the background. When the loop ends, a final save,
 * file close and stats report always run, then the number of bytes written is checked against the
 * expected limit.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.cache.RemoteChunkStore;
import com.ss.android.socialbase.downloader.constants.DownloaderConstants;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ReserveWifiException;
import com.ss.android.socialbase.downloader.exception.ResponseLengthException;
import com.ss.android.socialbase.downloader.exception.WifiRequiredException;
import com.ss.android.socialbase.downloader.executor.WriteStorage;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.impls.DownloadInfoStore;
import com.ss.android.socialbase.downloader.impls.DownloadManagerImpl;
import com.ss.android.socialbase.downloader.impls.DownloadServiceHolder;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.BaseResponseCallback;
import com.ss.android.socialbase.downloader.network.ResponseListener;
import com.ss.android.socialbase.downloader.segment.BufferNode;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.stream.BufferedStreamReader;
import com.ss.android.socialbase.downloader.stream.DirectStreamReader;
import com.ss.android.socialbase.downloader.stream.SegmentReader;
import com.ss.android.socialbase.downloader.util.FeatureFlags;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * 负责将网络数据落盘并同步进度，同时驱动监控和限速策略。
 */
public class DownloadResponseHandler {
    private static String TAG = "ResponseHandler";
    private final DownloadChunk chunk;
    private final String url;
    private final DownloadInfo downloadInfo;
    /**
     * Shared with other writers: it is the monitor for every progress update here and also counts
     * written bytes through onBytesChanged.
     */
    private final WriteStorage lock;
    private final ResponseListener connection;
    private final ForegroundDetector networkMonitor;
    private final DownloadSettings settings;
    /**
     * When true, flushIfDue saves only by elapsed time, using the foreground or background
     * interval, and ignores the byte threshold.
     */
    private final boolean speedLimitEnabled;
    /**
     * Both intervals are clamped to at least 500 ms when time-based saving is on, and are 0 when
     * it is off.
     */
    private final long foregroundSaveIntervalMs;
    private final long backgroundSaveIntervalMs;
    private final boolean monitorEnabled;
    private volatile boolean cancelled;
    private volatile boolean paused;
    /**
     * The store comes from DownloadServiceHub; statusUpdater and progressSaver are filled only
     * when that store is a DownloadManagerImpl and otherwise stay null, which makes
     * notifyProgress(statusUpdater) return at once.
     */
    private DownloadChunkStore dataSink;
    private RandomFileWriter outputStream;
    private DownloadInfoStore statusUpdater;
    private DelegateChunkStore progressSaver;
    /**
     * Offset at construction or at the last setProgress; currentOffset minus startOffset is the
     * byte count written in this run and is what gets compared with expectedBytes.
     */
    private long startOffset;
    private long currentOffset;
    /**
     * 当前通道可写入的字节上限。
     */
    private volatile long expectedBytes;
    /**
     * 仅用于校验失败时的错误信息。
     */
    private volatile long chunkLength;
    /**
     * Kept only so the final stats report can include the error that ended the run.
     */
    private BaseException lastException;
    /**
     * When set, per-write progress updates and the final save are skipped once paused is true.
     */
    private final boolean syncPerWrite;
    private long readCostNanos;
    private long writeCostNanos;
    private long flushCostNanos;
    private long totalCostNanos;
    /**
     * Offset at the last successful saveProgress; flushIfDue measures the byte threshold from
     * here.
     */
    private volatile long lastSavedOffset;
    /**
     * Starts at 0, so the first time check sees a very large delta.
     */
    private volatile long lastFlushTime;
    /**
     * Set by createChunkReader and copied onto downloadInfo so the stats can tell which reader was
     * used.
     */
    private boolean concurrentMode;
    /**
     * Copied from downloadInfo when download() starts; it turns on the sleep-based throttling
     * inside the read loop.
     */
    boolean speedLimitOpen;

    /**
     * Reads the chunk bounds once and loads every setting up front; the constructor opens nothing,
     * the file and the stream are only touched in download().
     */
    public DownloadResponseHandler(DownloadInfo downloadInfo, String url, ResponseListener connection, DownloadChunk chunk, WriteStorage lock) {
        this.speedLimitOpen = false;
        this.lastSavedOffset = 0;
        this.lastFlushTime = 0;
        this.downloadInfo = downloadInfo;
        this.url = url;
        this.dataSink = DownloadServiceHub.getDownloadChunkStore();
        if (this.dataSink instanceof DownloadManagerImpl) {
            DownloadManagerImpl manager = (DownloadManagerImpl) dataSink;
            this.statusUpdater = manager.getCache();
            this.progressSaver = manager.getDelegate();
        }
        this.connection = connection;
        this.chunk = chunk;
        this.lock = lock;
        // Both offsets start at the chunk's current offset, so the written count starts at zero
        // and a resumed chunk continues where it stopped.
        this.currentOffset = chunk.getCurrentOffset();
        this.startOffset = currentOffset;
        // A host chunk is limited by its threshold; any other chunk is limited by the bytes it has
        // left.
        if (chunk.isHostChunk()) {
            this.expectedBytes = chunk.getThreshold();
        } else {
            this.expectedBytes = chunk.calculateRemaining(false);
        }
        // chunkLength is read only when building the length-mismatch message.
        this.chunkLength = chunk.getEndOffset();
        this.networkMonitor = ForegroundDetector.getInstance();
        this.settings = DownloadSettings.forDownloadId(downloadInfo.getId());
        // An integer setting equal to 1 turns on time-based saving; any other value, including the
        // default 0, keeps the byte/time threshold policy.
        this.speedLimitEnabled = settings.getInt(decrypt_string.decrypt(new int[]{43665, 226, 232, 255, 242, 206, 226, 229, 227, 240, 229, 244, 246, 232}), 0) == 1;
        if (speedLimitEnabled) {
            long foregroundInterval = settings.getInt(decrypt_string.decrypt(new int[]{54146, 241, 251, 236, 225, 221, 235, 236, 246, 231, 240, 244, 227, 238, 221, 239, 241, 221, 228, 229}), 5000);
            long backgroundInterval = settings.getInt(decrypt_string.decrypt(new int[]{20944, 163, 169, 190, 179, 143, 185, 190, 164, 181, 162, 166, 177, 188, 143, 189, 163, 143, 178, 183}), 1000);
            // For example, a configured value of 200 ms becomes 500 ms, while 5000 stays 5000.
            this.foregroundSaveIntervalMs = Math.max(foregroundInterval, 500);
            this.backgroundSaveIntervalMs = Math.max(backgroundInterval, 500);
        } else {
            this.backgroundSaveIntervalMs = 0;
            this.foregroundSaveIntervalMs = 0;
        }
        // 0 表示不统计耗时。
        this.monitorEnabled = settings.optInt(decrypt_string.decrypt(new int[]{20553, 36, 38, 39, 32, 61, 38, 59, 22, 59, 62})) == 1;
        this.syncPerWrite = FeatureFlags.isEnabled(65536);
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    /**
     * The read loop and the error handlers both treat cancel and pause the same way through this
     * check.
     */
    private boolean isStopped() {
        return cancelled || paused;
    }

    /**
     * Repeated calls do nothing; unlike pause, the flag is set without taking the lock.
     */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        closeConnectionAsync();
    }

    /**
     * paused is set under the lock so that a progress update already in progress finishes first,
     * and the syncPerWrite branches then see the flag before the next write is recorded.
     */
    public void pause() {
        if (paused) {
            return;
        }
        synchronized (lock) {
            paused = true;
        }
        closeConnectionAsync();
    }

    /**
     * 暂停/取消时异步释放连接。
     */
    private void closeConnectionAsync() {
        if (connection == null) {
            return;
        }
        // Disconnecting runs on the executor so the calling thread does not block; with no
        // executor the connection is left for download()'s finally block to close.
        ExecutorService executorService = DownloadServiceHub.getCpuExecutor();
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        connection.disconnect();
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Resets both currentOffset and startOffset, so the written-byte count restarts from zero
     * against the new limit; oldx only feeds chunkLength for the error message.
     */
    public void setProgress(long offset, long oldx, long expectedLimit) {
        this.currentOffset = offset;
        this.startOffset = offset;
        this.chunkLength = oldx;
        this.expectedBytes = expectedLimit;
    }

    /**
     * Changes only the limit and the message value; offsets and the bytes already written are
     * kept.
     */
    public void setExpectedBounds(long oldx, long expectedLimit) {
        this.chunkLength = oldx;
        this.expectedBytes = expectedLimit;
    }

    /**
     * Returns at once if the handler is already stopped or has no chunk; otherwise it blocks until
     * end of stream, the limit is reached, the handler is stopped or an error is thrown.
     */
    public void download() throws BaseException {
        if (isStopped() || chunk == null) {
            return;
        }
        // Only a length of exactly 0 aborts, with error 1004; any other value goes on and is used
        // only in the mismatch message.
        long totalBytes = IoUtils.getResponseLength(connection);
        if (totalBytes == 0) {
            throw new ResponseLengthException(1004,
                    decrypt_string.decrypt(new int[]{62884, 208, 204, 193, 132, 199, 203, 202, 208, 193, 202, 208, 137, 200, 193, 202, 195, 208, 204, 132, 205, 215, 132, 148}));
        }
        // Used only in the mismatch message.
        long oldStartLag = chunk.getStartOffset();
        long startNanos = System.nanoTime();
        final boolean readTimingOpen = monitorEnabled;
        // Only a BaseResponseCallback connection is told about non-BaseException errors.
        final boolean monitorCallbacks = connection instanceof BaseResponseCallback;
        SegmentReader reader = null;
        // 读完或达到上限时，结束后需要校验写入长度。
        boolean checkLength = false;
        try {
            // 打开输出文件并定位到当前偏移。
            RandomFileWriter fileWriter = IoUtils.openOutputFile(downloadInfo, downloadInfo.getTempPath(), downloadInfo.getTempName(), settings.getInt(decrypt_string.decrypt(new int[]{59572, 210, 216, 193, 199, 220, 235, 214, 193, 210, 210, 209, 198, 235, 199, 221, 206, 209, 235, 214, 205, 192, 209}), -1));
            this.outputStream = fileWriter;
            try {
                // A failed seek is wrapped as error 1054 before any byte is read.
                fileWriter.seek(currentOffset);
            } catch (
                    IOException e) {
                throw new BaseException(1054, e);
            }
            InputStream inputStream = connection.getInputStream();
            // A missing body stream fails with error 1042.
            if (inputStream == null) {
                throw new BaseException(1042,
                        new IOException(decrypt_string.decrypt(new int[]{8731, 114, 117, 107, 110, 111, 72, 111, 105, 126, 122, 118, 59, 114, 104, 59, 117, 110, 119, 119})));
            }
            // 记录真正开始写文件的时间。
            downloadInfo.updateRealStartDownloadTime();
            reader = createChunkReader(inputStream);
            downloadInfo.setIsRwConcurrent(concurrentMode);
            speedLimitOpen = downloadInfo.getOpenLimitSpeed();
            long wifiSpeedLimit = DownloaderConstants.LIMIT_SPEED_BYTES;

            // Bytes allowed per throttling slice: the per-second limit divided by the number of
            // slices in a second, using integer division. With an interval of 100 ms the divisor
            // is 10, so a limit of 1,000,000 gives a quota of 100,000 bytes.
            long speedLimitTemp = wifiSpeedLimit / (1000 / DownloaderConstants.LIMIT_SPEED_INTERVAL_MS);

            long limitTempTime = System.currentTimeMillis();

            long limitUseQuota = 0;
            // 循环从网络读取并写入文件，总量不超过分块需求。
            while (!isStopped()) {
                long readStart = 0;
                if (readTimingOpen) {
                    readStart = System.nanoTime();
                }
                // A buffer size of -1 marks end of stream; the loop then ends and the written
                // length is checked.
                BufferNode bufferNode = reader.acquire();
                if (readTimingOpen)
                    readCostNanos += System.nanoTime() - readStart;
                int flip = bufferNode.size;
                if (flip == -1) {
                    checkLength = true;
                    break;
                }
                if (!this.downloadInfo.isIgnoreDataVerify()) {
                    // Trims the last buffer so the limit is never passed. For example, with a
                    // limit of 1000, 900 already written and a 300-byte buffer, only 100 bytes are
                    // written.
                    if (expectedBytes > (currentOffset - startOffset) && expectedBytes < (currentOffset - startOffset) + flip) {
                        flip = (int) (expectedBytes - (currentOffset - startOffset));
                    }
                }
                if (readTimingOpen) {
                    readStart = System.nanoTime();
                }
                outputStream.write(bufferNode.data, 0, flip);
                if (readTimingOpen)
                    writeCostNanos += System.nanoTime() - readStart;
                // The buffer goes back to the reader only after its bytes have been written,
                // because the reader may reuse it for the next read.
                reader.recycle(bufferNode);
                currentOffset += flip;
                limitUseQuota += flip;
                synchronized (lock) {
                    if (syncPerWrite) {
                        if (!paused) {
                            // The lock's return value forces a save even when flushIfDue's own
                            // thresholds are not met.
                            boolean needSave = lock.onBytesChanged(flip);
                            notifyProgress(statusUpdater);
                            flushIfDue(needSave);
                        }
                    } else {
                        boolean needSave = lock.onBytesChanged(flip);
                        notifyProgress(statusUpdater);
                        flushIfDue(needSave);
                    }
                }
                // Network-type rules are checked after every write, so a change takes effect
                // within one buffer.
                if (!downloadInfo.isDownloadWithWifiValid()) {
                    throw new WifiRequiredException();
                }
                if (!downloadInfo.isPauseReserveWithWifiValid()) {
                    throw new ReserveWifiException();
                }
                // Stops once the limit is reached; a negative limit means there is no cap. For
                // example, with a limit of 1000 and exactly 1000 written, the loop ends with
                // checkLength set.
                if (!downloadInfo.isIgnoreDataVerify() && expectedBytes >= 0 && expectedBytes <= (currentOffset - startOffset)) {
                    checkLength = true;
                    break;
                }
                // 如果需要进行速度限制
                if (speedLimitOpen) {
                    // 本时间片配额已用完
                    if (limitUseQuota > speedLimitTemp) {
                        long lastLimitTime = System.currentTimeMillis();
                        if (lastLimitTime - limitTempTime < DownloaderConstants.LIMIT_SPEED_INTERVAL_MS) {
                            try {
                                Thread.sleep(DownloaderConstants.LIMIT_SPEED_INTERVAL_MS - (lastLimitTime - limitTempTime));
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The quota and the slice start are both reset after each full slice,
                        // whether or not the thread slept.
                        limitUseQuota = 0;
                        limitTempTime = System.currentTimeMillis();
                    }
                }
            }
        } catch (BaseException e) {
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{55958, 254, 247, 248, 242, 250, 243, 196, 243, 229, 230, 249, 248, 229, 243, 172, 182, 212, 247, 229, 243, 211, 238, 245, 243, 230, 226, 255, 249, 248, 182, 243, 182, 171, 182}) + e);
            // The error is rethrown unless a boolean setting is on and the handler has been
            // stopped; in that case it is swallowed and download() returns normally.
            if (!this.settings.isEnabled(decrypt_string.decrypt(new int[]{49727, 86, 88, 81, 80, 77, 90, 96, 93, 94, 76, 90, 96, 90, 71, 96, 80, 81, 96, 76, 75, 80, 79, 96, 76, 75, 94, 75, 74, 76})) || !isStopped()) {
                if (DownloadLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                lastException = e;
                throw e;
            }
        } catch (Throwable ex) {
            // Any other failure is passed to the callback even when the handler is stopped.
            if (monitorCallbacks) {
                ((BaseResponseCallback) connection).onError(ex);
            }
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{40839, 239, 230, 233, 227, 235, 226, 213, 226, 244, 247, 232, 233, 244, 226, 189, 167, 226, 167, 186, 167}) + ex);
            if (!isStopped()) {
                if (DownloadLogger.isDebugEnabled()) {
                    ex.printStackTrace();
                }
                try {
                    // handleException either throws a BaseException, which is recorded and
                    // rethrown, or returns; in that case the run is treated as finished and the
                    // length check runs.
                    IoUtils.handleException(ex, decrypt_string.decrypt(new int[]{44519, 181, 130, 148, 151, 136, 137, 148, 130, 175, 134, 137, 131, 139, 130, 149}));
                } catch (BaseException e) {
                    lastException = e;
                    throw e;
                }
                checkLength = true;
            }
        } finally {
            // Cleanup order: drop the connection, stop the reader, save progress one last time,
            // then close the file. The inner finally makes sure the file is closed even if the
            // save throws.
            if (connection != null) {
                connection.disconnect();
            }
            if (reader != null) {
                reader.cancel();
            }
            try {
                if (syncPerWrite) {
                    synchronized (lock) {
                        if (!paused) {
                            notifyProgress(statusUpdater);
                            if (outputStream != null) {
                                saveProgress();
                            }
                        }
                    }
                } else {
                    notifyProgress(statusUpdater);
                    // outputStream is null when opening the file failed, so no sync is attempted.
                    if (outputStream != null) {
                        saveProgress();
                    }
                }
            } finally {
                IoUtils.closeQuietly(new Closeable[]{outputStream});
            }
            totalCostNanos = System.nanoTime() - startNanos;
            // Reported on every exit path, including stops and errors, with the bytes written in
            // this run.
            DownloadMonitor.reportDownloadStats(settings, downloadInfo, url, connection, cancelled, paused, lastException, currentOffset - startOffset, totalCostNanos, readTimingOpen, readCostNanos, writeCostNanos, flushCostNanos, null);
        }
        // Runs only after end of stream, after reaching the limit, or after an exception that was
        // handled and not rethrown. For example, with a limit of 1000 and 800 written, error 1051
        // is thrown.
        if (checkLength && !downloadInfo.isIgnoreDataVerify()) {
            long downloadedBytes = currentOffset - startOffset;
            if (downloadedBytes >= 0 && expectedBytes >= 0 && expectedBytes != downloadedBytes) {
                throw new BaseException(1051, String.format(decrypt_string.decrypt(new int[]{64422, 206, 199, 200, 194, 202, 195, 134, 194, 199, 210, 199, 134, 202, 195, 200, 193, 210, 206, 253, 131, 194, 251, 134, 135, 155, 134, 197, 201, 200, 210, 195, 200, 210, 134, 202, 195, 200, 193, 210, 206, 253, 131, 194, 251, 134, 194, 201, 209, 200, 202, 201, 199, 194, 229, 206, 211, 200, 205, 229, 201, 200, 210, 195, 200, 210, 234, 195, 200, 253, 131, 194, 251, 138, 134, 212, 199, 200, 193, 195, 253, 131, 194, 138, 134, 131, 194, 143, 134, 138, 134, 197, 211, 212, 212, 195, 200, 210, 134, 201, 192, 192, 213, 195, 210, 253, 131, 194, 251, 134, 138, 134, 206, 199, 200, 194, 202, 195, 134, 213, 210, 199, 212, 210, 134, 192, 212, 201, 203, 134, 131, 194}),
                        downloadedBytes, totalBytes, expectedBytes, oldStartLag, chunkLength, currentOffset, startOffset));
            }
        }
    }

    /**
     * The buffered reader is used only when a setting equals 1, the download has a single chunk
     * and its total is above 20,971,520 bytes; the buffer count comes from another setting,
     * default 4. If building it fails, the direct reader is used and concurrentMode stays false.
     */
    private SegmentReader createChunkReader(InputStream inputStream) {
        int bufferSize = DownloadServiceHub.getWriteBufferSize();
        boolean enableConcurrent = settings.getInt(decrypt_string.decrypt(new int[]{7317, 231, 226, 202, 246, 250, 251, 246, 224, 231, 231, 240, 251, 225}), 0) == 1;
        if (enableConcurrent && downloadInfo.getChunkCount() == 1 && downloadInfo.getTotalBytes() > 20 * 1024 * 1024) {
            int bufferCount = settings.getInt(decrypt_string.decrypt(new int[]{44192, 210, 215, 255, 195, 207, 206, 195, 213, 210, 210, 197, 206, 212, 255, 205, 193, 216, 255, 194, 213, 198, 198, 197, 210, 255, 195, 207, 213, 206, 212}), 4);
            try {
                BufferedStreamReader concurrentReader = new BufferedStreamReader(inputStream, bufferSize, bufferCount);
                this.concurrentMode = true;
                return concurrentReader;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        DirectStreamReader streamReader = new DirectStreamReader(inputStream, bufferSize);
        this.concurrentMode = false;
        return streamReader;
    }
    /**
     * Two policies: time-only when speedLimitEnabled is set, otherwise a save is forced by
     * needSave or by isFlushDue. lastFlushTime moves forward after any saveProgress call, even one
     * whose sync failed.
     */
    private void flushIfDue(boolean needSave) {
        long now = SystemClock.uptimeMillis();
        long delta = now - lastFlushTime;
        if (speedLimitEnabled) {
            long interval = networkMonitor.isForeground() ? foregroundSaveIntervalMs : backgroundSaveIntervalMs;
            if (delta > interval) {
                saveProgress();
                lastFlushTime = now;
            }
        } else {
            long bytesSince = currentOffset - lastSavedOffset;
            if (needSave || isFlushDue(bytesSince, delta)) {
                saveProgress();
                lastFlushTime = now;
            }
        }
    }

    public long getLastSavedOffset() {
        return lastSavedOffset;
    }

    /**
     * The file is synced before progress is recorded, so saved progress never gets ahead of data
     * on disk. If the sync fails, nothing is persisted and lastSavedOffset stays the same, so the
     * byte threshold keeps growing.
     */
    private void saveProgress() {
        boolean monitor = monitorEnabled;
        long flushStart = 0;
        if (monitor)
            flushStart = System.nanoTime();
        // 先刷新缓冲到文件，成功后再更新进度记录。
        boolean synced = false;
        try {
            outputStream.flushAndSync();
            synced = true;
        } catch (Exception e) {
            // 刷新失败时不更新进度。
        }
        if (synced) {
            downloadInfo.updateRealDownloadTime(true);
            boolean multiChunk = downloadInfo.getChunkCount() > 1;
            final IDownloadManager downloadManager = DownloadServiceHolder.getDownloadManager(IoUtils.getServiceType());
            // With several chunks, every chunk offset is pushed to dataSink before the overall
            // info is saved. With a single chunk, only currentOffset is stored as the byte count
            // under the chunk's id.
            if (multiChunk) {
                notifyProgress(dataSink);
                if (downloadManager != null) {
                    downloadManager.saveInfo(downloadInfo);
                } else {
                    progressSaver.updateDownloadBytes(downloadInfo.getId(), downloadInfo.getCurBytes());
                }
            } else {
                if (downloadManager != null) {
                    downloadManager.saveInfo(downloadInfo);
                } else {
                    progressSaver.updateDownloadBytes(chunk.getId(), currentOffset);
                }
            }
            // Updated only after a successful sync.
            lastSavedOffset = this.currentOffset;
        }
        if (monitor) {
            long flushCostNanos = System.nanoTime() - flushStart;
            this.flushCostNanos += flushCostNanos;
        }
    }

    /**
     * Writes currentOffset onto the chunk and into the given store. A RemoteChunkStore goes
     * through the download manager instead, and if that manager is unavailable the method returns
     * before even the in-memory offset is set.
     */
    private void notifyProgress(DownloadChunkStore statusUpdater) {
        if (statusUpdater == null) {
            return;
        }
        final IDownloadManager downloadManager;
        if (statusUpdater instanceof RemoteChunkStore) {
            downloadManager = DownloadServiceHolder.getDownloadManager(IoUtils.getServiceType());
            if (downloadManager == null) {
                return;
            }
        } else {
            downloadManager = null;
        }
        // A host chunk reports through its sub chunk. A host chunk without one only has its byte
        // count updated, and its in-memory offset is left alone.
        DownloadChunk targetChunk = chunk.isHostChunk() ? chunk.getSubChunk() : chunk;
        if (targetChunk != null) {
            targetChunk.setCurrentOffset(currentOffset);
            if (statusUpdater instanceof RemoteChunkStore && downloadManager != null) {
                downloadManager.updateChunkRange(targetChunk.getId(), targetChunk.getChunkIndex(), targetChunk.getHostChunkIndex(), currentOffset);
            } else {
                statusUpdater.updateSubDownloadChunk(targetChunk.getId(), targetChunk.getChunkIndex(), targetChunk.getHostChunkIndex(), currentOffset);
            }
            if (targetChunk.needsOffsetSync()) {
                boolean synced = false;
                // Records the larger of the max offset and currentOffset. For example, with a max
                // of 5000 and currentOffset at 3000, 5000 is stored.
                if (targetChunk.hasMaxOffset()) {
                    long largest = targetChunk.getMaxOffset();
                    if (largest > currentOffset) {
                        if (statusUpdater instanceof RemoteChunkStore && downloadManager != null) {
                            downloadManager.updateChunkBytes(targetChunk.getId(), targetChunk.getHostChunkIndex(), largest);
                        } else {
                            statusUpdater.updateDownloadChunk(targetChunk.getId(), targetChunk.getHostChunkIndex(), largest);
                        }
                        synced = true;
                    }
                }
                if (!synced) {
                    if (statusUpdater instanceof RemoteChunkStore && downloadManager != null) {
                        downloadManager.updateChunkBytes(targetChunk.getId(), targetChunk.getHostChunkIndex(), currentOffset);
                    } else {
                        statusUpdater.updateDownloadChunk(targetChunk.getId(), targetChunk.getHostChunkIndex(), currentOffset);
                    }
                }
            }
        } else if (chunk.isHostChunk()) {
            if (statusUpdater instanceof RemoteChunkStore && downloadManager != null) {
                downloadManager.updateChunkBytes(chunk.getId(), chunk.getChunkIndex(), currentOffset);
            } else {
                statusUpdater.updateDownloadChunk(chunk.getId(), chunk.getChunkIndex(), currentOffset);
            }
        }
    }

    /**
     * Both conditions must hold. For example, 70,000 bytes after 600 ms triggers a save, but
     * 70,000 bytes after 400 ms or 60,000 bytes after 900 ms does not.
     */
    private boolean isFlushDue(long bytesSinceSave, long msSinceFlush) {
        return bytesSinceSave > 64 * 1024 && msSinceFlush > 500;
    }


}
