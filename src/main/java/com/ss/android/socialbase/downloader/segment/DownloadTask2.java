package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NamedValue;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.network.ResponseListener;
import com.ss.android.socialbase.downloader.util.IoUtils;
import com.ss.android.socialbase.downloader.utils.SpeedCalculator;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Future;

/**
 * One connection of a segmented download: asks the coordinator for a segment of the file, fetches
 * that byte range and queues the bytes for the file writer, then asks for the next segment.
 */
class DownloadTask2 implements Runnable {
    private static final String TAG = "SegmentTask";
    private static final int MAX_RETRIES = 3;

    final int index;
    volatile DownloadKey currentChunk;
    volatile Segment segment;
    volatile long startTime;
    volatile long lastActiveTime;
    volatile long finishTime;

    private final DownloadInfo taskInfo;
    private final SegmentCoordinator coordinator;
    private final NodePool pool;
    private final SpeedCalculator speed = new SpeedCalculator();
    private volatile Future<?> future;
    private volatile ResponseListener connection;
    private volatile boolean closed;
    private volatile boolean failed;
    private volatile boolean cancelled;
    private volatile boolean aborted;
    private volatile long currentOffset = -1;
    private volatile long lastKnownOffset = -1;
    private volatile long endOffset = -1;
    private volatile long downloadedBytes;

    DownloadTask2(DownloadInfo taskInfo, SegmentCoordinator coordinator, NodePool pool, DownloadKey key, int index) {
        this.taskInfo = taskInfo;
        this.coordinator = coordinator;
        this.pool = pool;
        this.currentChunk = key;
        this.index = index;
    }

    void setFuture(Future<?> future) {
        this.future = future;
    }

    /** Runs the task on the caller's thread when it was not submitted to a pool. */
    void start() {
        if (future == null && startTime == 0) {
            run();
        }
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        coordinator.onTaskStart(this);
        try {
            while (!closed && !cancelled) {
                DownloadKey key = currentChunk;
                if (key == null) {
                    break;
                }
                Segment assigned = coordinator.assignSegment(this, key);
                if (assigned == null) {
                    break;
                }
                downloadWithRetry(key, assigned);
                if (failed) {
                    break;
                }
            }
        } finally {
            finishTime = System.currentTimeMillis();
            coordinator.onTaskFinished(this);
        }
    }

    private void downloadWithRetry(DownloadKey key, Segment assigned) {
        for (int attempt = 0; ; attempt++) {
            try {
                downloadSegment(key, assigned);
                return;
            } catch (BaseException e) {
                if (cancelled || aborted || closed) {
                    coordinator.recycleSegment(this, assigned);
                    return;
                }
                if (attempt < MAX_RETRIES && IoUtils.isRetryable(e)) {
                    coordinator.onChunkRetry(this, key, assigned, e, attempt + 1, MAX_RETRIES);
                    continue;
                }
                coordinator.onChunkError(this, key, assigned, e);
                coordinator.recycleSegment(this, assigned);
                return;
            } finally {
                closeConnection();
            }
        }
    }

    private void downloadSegment(DownloadKey key, Segment assigned) throws BaseException {
        segment = assigned;
        aborted = false;
        coordinator.acquireSegment(this, assigned);
        lastKnownOffset = assigned.getLastKnownOffset();
        currentOffset = lastKnownOffset;
        endOffset = assigned.getEndOffset();
        List<NamedValue> headers = IoUtils.buildRequestHeaders(taskInfo.getExtraHeaders(), taskInfo.geteTag(),
                currentOffset, endOffset > 0 ? endOffset : 0);
        IoUtils.fillRequestHeaders(headers, taskInfo);
        ResponseInfo response;
        try {
            connection = DownloadComponents.createDownloadConnection(taskInfo.isNeedDefaultHttpServiceBackUp(),
                    taskInfo.getMaxBytes(), key.url, headers);
            if (connection == null) {
                throw new BaseException(1022, "no connection for " + key.url);
            }
            response = new ResponseInfo(key.url, connection);
        } catch (BaseException e) {
            throw e;
        } catch (Throwable t) {
            IoUtils.parseException(t, "segment connect");
            return;
        }
        coordinator.commitSegment(this, assigned, key, response);
        ChunkSink sink = coordinator.fetchSegmentData(this, assigned);
        try {
            InputStream in = connection.getInputStream();
            while (!cancelled && !aborted) {
                long limit = endOffset;
                if (limit > 0 && currentOffset > limit) {
                    break;
                }
                BufferNode node = obtain(sink);
                int max = node.data.length;
                if (limit > 0) {
                    max = (int) Math.min(max, limit - currentOffset + 1);
                }
                int read;
                try {
                    read = in.read(node.data, 0, max);
                } catch (IOException e) {
                    release(sink, node);
                    throw e;
                }
                if (read < 0) {
                    release(sink, node);
                    break;
                }
                node.size = read;
                sink.write(node);
                currentOffset += read;
                downloadedBytes += read;
                key.addBytes(read);
                lastActiveTime = System.currentTimeMillis();
                speed.record(downloadedBytes, lastActiveTime);
            }
            if (sink instanceof BufferedChunkSink) {
                ((BufferedChunkSink) sink).finish();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedWriteException("segment task interrupted");
        } catch (IOException e) {
            IoUtils.parseException(e, "segment read");
        }
        if (!cancelled && !aborted) {
            coordinator.releaseSegment(this, assigned);
        }
    }

    private BufferNode obtain(ChunkSink sink) throws InterruptedWriteException, InterruptedException {
        if (sink instanceof BufferedChunkSink) {
            return ((BufferedChunkSink) sink).obtain();
        }
        return pool.takeSpare();
    }

    private void release(ChunkSink sink, BufferNode node) {
        pool.recycleNode(node);
    }

    private void closeConnection() {
        ResponseListener current = connection;
        connection = null;
        if (current != null) {
            try {
                current.end();
            } catch (Throwable e) {
                DownloadLogger.warn(TAG, "closing segment connection failed: " + e);
            }
        }
    }

    /** Switches this task to another URL (host) of the same file. */
    boolean startChunk(DownloadKey key) {
        if (key == null || closed) {
            return false;
        }
        currentChunk = key;
        return true;
    }

    /** Stops the current segment (its remaining range goes back to the coordinator). */
    boolean abort(boolean closeConnection) {
        aborted = true;
        if (closeConnection) {
            closeConnection();
        }
        return true;
    }

    /** Lets the segment end at offset; false when the task already read past it. */
    boolean extendTo(long offset) {
        if (currentOffset > offset + 1) {
            return false;
        }
        endOffset = offset;
        return true;
    }

    void cancel() {
        cancelled = true;
        closeConnection();
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }

    void clearSegment() {
        segment = null;
        lastKnownOffset = -1;
        currentOffset = -1;
        endOffset = -1;
    }

    void setClosed(boolean closed) {
        this.closed = closed;
    }

    void setFailed(boolean failed) {
        this.failed = failed;
    }

    boolean isFinished() {
        return finishTime > 0 || closed;
    }

    long getCurrentOffset() {
        return currentOffset;
    }

    long getLastKnownOffset() {
        return lastKnownOffset;
    }

    /** Bytes this task received between two times. */
    long getBytesBetween(long from, long to) {
        return speed.getBytesInWindow(from, to);
    }

    /** Bytes received in the last second. */
    long getRecentBytes() {
        long now = System.currentTimeMillis();
        return speed.getBytesInWindow(now - 1000, now);
    }

    void updateSpeed(long now) {
        speed.record(downloadedBytes, now);
    }
}
