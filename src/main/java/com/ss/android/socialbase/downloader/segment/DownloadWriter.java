/*
 * Drains buffer nodes from a segment source on one thread, writes each into its chunk sink and
 * periodically saves progress. download() loops taking nodes, writes and recycles them through the
 * segment listener, and adds up byte counts into batches that go to the write storage and then to
 * flushIfDue. flush() flushes and syncs the pending sinks under the object lock, merges each
 * sink's tracker into the stored segment map, closes sinks that reached end of data, and saves
 * segments and download info to the chunk store. pause() and cancel() set volatile flags plus a
 * wake flag that the loop checks after each write. A sink is flushed, synced or recorded only
 * after addPendingTask has registered it.
 */
package com.ss.android.socialbase.downloader.segment;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadChunkStore;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ReserveWifiException;
import com.ss.android.socialbase.downloader.exception.WifiRequiredException;
import com.ss.android.socialbase.downloader.executor.WriteStorage;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.TrafficMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class DownloadWriter {

    /**
     * Set from other threads by cancel(); read in the loop and in the finally block, where it also
     * skips the final flush.
     */
    private volatile boolean cancelled;
    private final DownloadChunkStore downloader;
    private final List<FileChunkSink> completedTasks;

    private volatile boolean paused;
    /**
     * Error most recently thrown out of download(); it goes into the stats report and stops a
     * final flush failure from replacing an earlier error.
     */
    private BaseException lastException;
    private final DownloadInfo downloadInfo;
    /**
     * Uptime in milliseconds of the last flush that flushIfDue triggered; it starts at 0, so the
     * first check sees the whole uptime as elapsed.
     */
    private volatile long lastFlushTime;
    /**
     * Value of curBytes after the last flush that synced; the byte-based flush rule measures new
     * progress against it.
     */
    private volatile long lastBytes;
    private final ForegroundDetector foregroundDetector;
    /**
     * When true, flushes are paced only by a time interval picked by foreground state; when false,
     * by byte and time thresholds or by the storage signal.
     */
    private final boolean timeSliceEnabled;
    /**
     * Used while the app is in the foreground; slowFlushIntervalMs is used otherwise. Both are 0
     * when time slicing is off, and then they are never read.
     */
    private final long fastFlushIntervalMs;
    private final long slowFlushIntervalMs;
    private final DownloadSettings settings;
    private final SegmentListener segmentQueue;
    /**
     * Raised together with paused or cancelled so the loop only has to check one flag per node
     * before looking at the others.
     */
    private volatile boolean wakeRequested = false;

    private final WriteStorage writeStorage;

    // Profiling
    private long flushNanos;
    private final boolean timingEnabled;

    /**
     * Sinks to flush, sync and record; guarded by the object lock, because flush and the finally
     * block walk it while addPendingTask may add to it.
     */
    private final List<FileChunkSink> pendingTasks = new LinkedList<>();

    DownloadWriter(DownloadInfo downloadInfo, WriteStorage writeStorage, SegmentListener queue) {

        this.completedTasks = new ArrayList();
        this.paused = false;
        this.cancelled = false;
        // 初始化流控字段
        this.lastBytes = 0;
        this.lastFlushTime = 0;

        // 初始化核心字段
        this.downloadInfo = downloadInfo;
        this.downloader = DownloadServiceHub.getDownloadChunkStore();
        this.writeStorage = writeStorage;
        this.segmentQueue = queue;
        this.foregroundDetector = ForegroundDetector.getInstance();
        this.settings = DownloadSettings.forDownloadId(downloadInfo.getId());

        int iOpt = this.settings.getInt(decrypt_string.decrypt(new int[]{14123, 88, 82, 69, 72, 116, 88, 95, 89, 74, 95, 78, 76, 82}), 0);
        // Only the value 1 turns time slicing on; the default 0 leaves it off.
        this.timeSliceEnabled = (iOpt == 1);

        // 计算并设置刷新间隔（时间分片模式）
        if (this.timeSliceEnabled) {
            long fastInterval = this.settings.getInt(decrypt_string.decrypt(new int[]{20446, 173, 167, 176, 189, 129, 183, 176, 170, 187, 172, 168, 191, 178, 129, 179, 173, 129, 184, 185}), 5000);
            long slowInterval = this.settings.getInt(decrypt_string.decrypt(new int[]{29925, 150, 156, 139, 134, 186, 140, 139, 145, 128, 151, 147, 132, 137, 186, 136, 150, 186, 135, 130}), 1000);
            // Configured intervals are floored at 500 ms, so a setting of 200 becomes 500, while
            // the defaults of 5000 and 1000 stay as they are.
            this.fastFlushIntervalMs = Math.max(fastInterval, 500);
            this.slowFlushIntervalMs = Math.max(slowInterval, 500);
        } else {
            this.fastFlushIntervalMs = 0;
            this.slowFlushIntervalMs = 0;
        }

        // 初始化profile开关
        int profileOpt = this.settings.getInt(decrypt_string.decrypt(new int[]{28779, 6, 4, 5, 2, 31, 4, 25, 52, 25, 28}));
        // Timing counters are collected only when this setting equals 1.
        this.timingEnabled = (profileOpt == 1);
    }

    void addPendingTask(FileChunkSink task) {
        synchronized (this) {
            pendingTasks.add(task);
        }
    }

    void download(SegmentSource queue) throws BaseException {
        // A writer that is already paused or cancelled returns at once and does no flush, close or
        // report.
        if (this.paused || this.cancelled) {
            return;
        }
        // Kept so the finally block can report how many bytes this call added.
        long bytesBefore = this.downloadInfo.getCurBytes();
        long startNs = System.nanoTime();
        boolean profile = this.timingEnabled;
        long mapUpdateNs = 0;
        long writeNs = 0;

        TrafficMonitor.updateNetworkMode();

        this.lastException = null;
        int pendingBytes = 0;
        // Starting at 0 lets the first full batch pass the 100 ms gap check, since uptime is
        // already larger.
        long lastBatchTime = 0;

        try {
            // 更新真实下载时间
            this.downloadInfo.updateRealStartDownloadTime();

            // Leaves only through the break on pause or cancel, or through an exception.
            while (true) {
                long t0 = 0;
                if (profile) {
                    t0 = System.nanoTime();
                }
                BufferNode bufferNode = queue.takeHead();
                if (profile) {
                    mapUpdateNs += System.nanoTime() - t0;
                }

                final int dataSize = bufferNode.size;

                // A size of -1 marks the end of one sink's data: the sink is queued for closing at
                // the next flush and the node is recycled without counting bytes.
                if (dataSize == -1) {
                    // EOF
                    this.addCompletedTask(bufferNode.sink);
                    this.segmentQueue.recycleNode(bufferNode);
                    continue;
                }

                // 写入数据
                if (profile) t0 = System.nanoTime();
                bufferNode.sink.write(bufferNode);
                if (profile) {
                    writeNs += System.nanoTime() - t0;
                }
                this.segmentQueue.recycleNode(bufferNode);

                // 检查继续信号
                if (this.wakeRequested) {
                    // A wake with a set flag stops the loop after the current node is written; the
                    // finally block then reports leftover bytes and flushes unless cancelled.
                    if (this.paused || this.cancelled) {
                        break;
                    }
                    this.wakeRequested = false;
                }

                // The count is an int and is reset after each report, so it only holds one batch.
                pendingBytes += dataSize;

                // 批量更新进度（累计满 64KB）
                if (pendingBytes >= 65536) {
                    long currentTime = SystemClock.uptimeMillis();
                    if (currentTime - lastBatchTime > 100) {
                        // The storage result is passed on as writeSuccess, which forces a flush
                        // when time slicing is off.
                        boolean writeSuccess = writeStorage.onBytesChanged(pendingBytes);
                        pendingBytes = 0;
                        this.flushIfDue(currentTime, writeSuccess);

                        //判断是移动网络还是wifi环境切换的
                        if (!TrafficMonitor.useWifiTraffic) {
                            if (this.downloadInfo.isOnlyWifi()) {
                                throw new WifiRequiredException();
                            } else if (this.downloadInfo.isDownloadFromReserveWifi() && this.downloadInfo.isPauseReserveOnWifi()) {
                                throw new ReserveWifiException();
                            }
                        }
                        lastBatchTime = currentTime;
                    }
                }
            }
        } catch (InterruptedWriteException ignore) {
            // Recorded and rethrown unchanged, ahead of the general BaseException handling.
            this.lastException = ignore;
            throw ignore;
        } catch (BaseException e) {
            // 开关打开时，暂停或取消期间的异常不再抛出
            if (!(this.settings.getBoolean(decrypt_string.decrypt(new int[]{13135, 38, 40, 33, 32, 61, 42, 16, 45, 46, 60, 42, 16, 42, 55, 16, 32, 33, 16, 60, 59, 32, 63, 16, 60, 59, 46, 59, 58, 60})) && (this.paused || this.cancelled))) {
                if (DownloadLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{30667, 134, 190, 167, 191, 162, 152, 174, 172, 166, 174, 165, 191, 156, 185, 162, 191, 174, 185}), decrypt_string.decrypt(new int[]{2569, 101, 102, 102, 121, 72, 103, 109, 94, 123, 96, 125, 108, 51, 41, 41, 75, 104, 122, 108, 76, 113, 106, 108, 121, 125, 96, 102, 103, 41, 108, 41, 52, 41}) + e);
                this.lastException = e;
                throw e;
            }
        } catch (Throwable e) {
            // Other throwables are turned into a BaseException by parseException, which is
            // recorded and rethrown; while paused or cancelled they are dropped.
            if (!this.paused && !this.cancelled) {
                if (DownloadLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{27700, 121, 65, 88, 64, 93, 103, 81, 83, 89, 81, 90, 64, 99, 70, 93, 64, 81, 70}), decrypt_string.decrypt(new int[]{26554, 214, 213, 213, 202, 251, 212, 222, 237, 200, 211, 206, 223, 128, 154, 154, 223, 154, 135, 154}) + e);
                try {
                    IoUtils.parseException(e, decrypt_string.decrypt(new int[]{26087, 139, 136, 136, 151, 166, 137, 131, 176, 149, 142, 147, 130}));
                } catch (BaseException baseException) {
                    this.lastException = baseException;
                    throw baseException;
                }
            }
        } finally {
            // Bytes from an unfinished batch are still reported; a failure here is ignored so the
            // flush and cleanup below still run.
            if (pendingBytes > 0) {
                try {
                    writeStorage.onBytesChanged(pendingBytes);
                } catch (Throwable ignored) {
                }
            }

            Throwable flushIssue = null;
            // A cancelled download skips the final flush; a flush failure is held back so the
            // sinks are still closed and stats reported first.
            if (!this.cancelled) {
                try {
                    this.flush();
                } catch (Throwable th) {
                    flushIssue = th;
                    DownloadLogger.warn(decrypt_string.decrypt(new int[]{12843, 102, 94, 71, 95, 66, 120, 78, 76, 70, 78, 69, 95, 124, 89, 66, 95, 78, 89}), decrypt_string.decrypt(new int[]{41338, 22, 21, 21, 10, 59, 20, 30, 45, 8, 19, 14, 31, 64, 90, 28, 19, 20, 27, 22, 22, 3, 90, 9, 3, 20, 25, 86, 90, 31, 90, 71, 90}) + th);
                }
            }

            synchronized (this) {
                // Every registered sink is closed and the list cleared, so each sink must be
                // registered again for any later download() call.
                this.finishTasks(this.pendingTasks);
                this.pendingTasks.clear();
            }

            long bytesDiff = this.downloadInfo.getCurBytes() - bytesBefore;
            long totalNs = System.nanoTime() - startNs;
            DownloadMonitor.reportDownloadStats(settings, downloadInfo, downloadInfo.getUrl(), null, paused, cancelled, lastException, bytesDiff, totalNs, profile, mapUpdateNs, writeNs, flushNanos, null);

            // The held-back flush failure is thrown only when no earlier error was recorded and
            // the writer was not stopped.
            if (flushIssue != null && !this.paused && !this.cancelled && this.lastException == null) {
                try {
                    IoUtils.parseException(flushIssue, decrypt_string.decrypt(new int[]{45488, 220, 223, 223, 192, 241, 222, 212, 231, 194, 217, 196, 213, 239, 214, 217, 222, 209, 220, 220, 201}));
                } catch (BaseException baseException) {
                    this.lastException = baseException;
                    throw baseException;
                }
            }
        }
    }

    /**
     * Time slicing flushes once more than the interval for the current foreground state has
     * passed; otherwise flushes happen on the storage signal or on the shouldFlush thresholds.
     */
    private void flushIfDue(long now, boolean writeSuccess) throws IOException {
        long deltaTime = now - lastFlushTime;

        if (timeSliceEnabled) {
            long interval = foregroundDetector.isForeground()
                    ? fastFlushIntervalMs : slowFlushIntervalMs;
            if (deltaTime > interval) {
                flush();
                lastFlushTime = now;
            }
        } else {
            // Example: 70000 new bytes after 600 ms meets both thresholds and flushes; 70000 bytes
            // after 400 ms does not, unless writeSuccess is true.
            long deltaBytes = downloadInfo.getCurBytes() - lastBytes;
            if (writeSuccess || shouldFlush(deltaBytes, deltaTime)) {
                flush();
                lastFlushTime = now;
            }
        }
    }

    private boolean shouldFlush(long deltaBytes, long deltaTime) {
        // Both limits are strict: exactly 65536 bytes or exactly 500 ms does not flush.
        return (deltaBytes > 64L * 1024)  // 64KB
                && (deltaTime > 500);        // 500ms
    }

    private void addCompletedTask(ChunkSink task) {
        synchronized (this) {
            // Only FileChunkSink instances are accepted; any other sink fails this cast with
            // ClassCastException.
            this.completedTasks.add((FileChunkSink) task);
        }
    }

    private void flush() throws IOException {
        boolean synced = false;
        boolean profile = this.timingEnabled;
        long flushStart = 0;
        if (profile) {
            flushStart = System.nanoTime();
        }
        DownloadInfo downloadInfo = this.downloadInfo;
        List<FileChunkSink> pending = this.pendingTasks;
        List<FileChunkSink> completed = this.completedTasks;
        DownloadChunkStore downloader = this.downloader;

        // The stored segment map is merged in place; a new map is used when the store has none for
        // this download.
        Map<Long, Segment> segmentMap = downloader.getSegmentMap(downloadInfo.getId());
        if (segmentMap == null) {
            segmentMap = new HashMap<>(4);
        }

        synchronized (this) {
            // Every sink is flushed, then synced; synced becomes true only if every sync succeeds,
            // while a flush failure leaves this method before the lock is released.
            prepareTasks(pending);

            try {
                writeTasks(pending);
                synced = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            // Records are collected even when syncing failed, but then the map is not saved.
            collectRecords(pending, segmentMap);
            if (completed.size() > 0) {
                finishTasks(completed);
                // Closed sinks leave the pending list, so later flushes no longer touch them.
                pending.removeAll(completed);
                completed.clear();
            }
        }

        // Segments, download info and lastBytes are saved only after a full sync, so the stored
        // progress does not run ahead of synced data.
        if (synced) {
            downloadInfo.updateRealDownloadTime(true);
            downloader.updateSegments(downloadInfo.getId(), segmentMap);
            downloader.updateDownloadInfo(downloadInfo);
            this.lastBytes = downloadInfo.getCurBytes();
        }

        if (profile) {
            flushNanos += System.nanoTime() - flushStart;
        }
    }

    private void prepareTasks(List<FileChunkSink> list) throws IOException {
        for (FileChunkSink sink : list) {
            sink.flush();
        }
    }

    private void writeTasks(List<FileChunkSink> list) throws IOException {
        for (FileChunkSink sink : list) {
            sink.sync();
        }
    }

    private void finishTasks(List<FileChunkSink> list) {
        for (FileChunkSink sink : list) {
            sink.close();
        }
    }

    /**
     * Segments are keyed by start offset: a known offset has its current and end offsets updated
     * in place, and a new offset gets a copy of the sink's tracker.
     */
    private void collectRecords(List<FileChunkSink> list, Map<Long, Segment> segments) {
        for (FileChunkSink sink : list) {
            Segment record = sink.getTracker();
            Segment s = segments.get(record.getStartOffset());
            if (s == null) {
                s = new Segment(record);
                segments.put(Long.valueOf(record.getStartOffset()), s);
            } else {
                s.setCurrentOffset(record.getCurrentOffset());
                s.setEndOffset(record.getEndOffset());
            }
        }
    }

    public void cancel() {
        // Setting the wake flag after the cancel flag lets the loop see it after its next write
        // and break.
        this.cancelled = true;
        this.wakeRequested = true;
    }

    public void pause() {
        this.paused = true;
        this.wakeRequested = true;
    }
}
