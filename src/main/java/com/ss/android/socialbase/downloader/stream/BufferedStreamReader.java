/*
 * Runs a background task that reads an InputStream into BufferNode segments and hands them to a
 * consumer through acquire, reusing the buffers the consumer returns through recycle. Two linked
 * chains connect the threads: a ready chain guarded by readyLock carries filled nodes to the
 * consumer, and a recycled chain guarded by freeLock carries nodes back to the reader. Each side
 * detaches a whole chain under its lock and then walks it privately through freeHead or
 * consumeCache. The stream ends with a node whose size is -1, and errors or cancellation surface
 * from acquire as BaseException.
 */
package com.ss.android.socialbase.downloader.stream;

import android.os.Process;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.segment.BufferNode;
import com.ss.android.socialbase.downloader.segment.InterruptedWriteException;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.Closeable;
import java.io.InputStream;
import java.util.concurrent.Future;

/**
 * 在后台线程中把 InputStream 读入可复用的 BufferNode 段，再交给调用方取用。
 * 调用方对取得的节点用完后应 {@link #recycle}，结束后应 {@link #cancel}。
 */
public class BufferedStreamReader implements SegmentReader {

    private final InputStream source;
    private final int segmentSize;
    private final int maxSegments;

    /**
     * freeHead is the reader's private chain of reusable nodes. freeTail and producedHead are the
     * tail and head of the recycled chain that addFree fills under freeLock.
     */
    private BufferNode freeHead;
    private BufferNode freeTail;
    private BufferNode producedHead;
    private BufferNode producedTail;
    /**
     * Counts nodes ever created and never decreases, so at most maxSegments buffers of segmentSize
     * exist.
     */
    private int allocatedCount;
    private volatile boolean cancelled;
    private final Object freeLock = new Object();
    private final Object readyLock = new Object();

    private volatile boolean eof;
    private volatile Throwable readError;
    /**
     * pendingHead and producedTail delimit the ready chain under readyLock. consumeCache holds the
     * consumer's unlocked remainder of the last chain it detached.
     */
    private BufferNode pendingHead;
    private BufferNode consumeCache;

    private volatile Future readerFuture;

    private final Runnable readerTask = new Runnable() {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                // Each pass fills one node, including the final read that returns -1, so the
                // consumer receives that node as an end marker.
                while (true) {
                    BufferNode node = takeFree();
                    int len = source.read(node.data);
                    node.size = len;
                    addReady(node);
                    if (len == -1) {
                        break;
                    }
                }
            } catch (Throwable e) {
                readError = e;
                e.printStackTrace();
            } finally {
                // Runs on normal end, on error and on cancellation, so a consumer blocked in
                // takeReady always wakes and sees eof.
                synchronized (readyLock) {
                    eof = true;
                    readyLock.notify();
                }
                IoUtils.closeQuietly(new Closeable[]{source});
            }
        }
    };

    public BufferedStreamReader(InputStream source, int segmentSize, int maxSegments) throws Throwable {
        this.source = source;
        this.segmentSize = segmentSize;
        // Clamped to 1..64; for example, 0 becomes 1 and 100 becomes 64.
        this.maxSegments = maxSegments < 1 ? 1 : (maxSegments > 64 ? 64 : maxSegments);
        startReader();
    }

    @Override
    public BufferNode acquire() throws BaseException, InterruptedException {
        return takeReady();
    }

    @Override
    public void recycle(BufferNode node) {
        addFree(node);
    }

    @Override
    public void cancel() {
        // Setting the flag under freeLock and notifying wakes a reader blocked in takeFree, which
        // then throws InterruptedWriteException. The reader stores that as readError, and acquire
        // later reports code 1068.
        synchronized (freeLock) {
            cancelled = true;
            freeLock.notify();
        }
        Future f = readerFuture;
        if (f != null) {
            try {
                // Interrupting the reader thread can also break it out of a blocking read or wait.
                f.cancel(true);
            } catch (Throwable ignored) {
            }
            readerFuture = null;
        }
    }

    private void startReader() throws Throwable {
        readerFuture = DownloadServiceHub.getChunkExecutor().submit(readerTask);
    }

    /**
     * Called only by the reader. It takes from the private chain first, then the whole recycled
     * chain, and creates a new node only when nothing was recycled and fewer than maxSegments
     * nodes exist.
     */
    private BufferNode takeFree() throws InterruptedWriteException, InterruptedException {
        BufferNode node = freeHead;
        if (node != null) {
            if (cancelled) {
                throw new InterruptedWriteException(decrypt_string.decrypt(new int[]{34190}));
            }
            freeHead = node.next;
            node.next = null;
            return node;
        }
        synchronized (freeLock) {
            if (cancelled) {
                throw new InterruptedWriteException(decrypt_string.decrypt(new int[]{63535}));
            }
            BufferNode picked = producedHead;
            // 没有回收的节点且未达上限时新建节点
            if (picked == null && allocatedCount < maxSegments) {
                allocatedCount++;
                return new BufferNode(segmentSize);
            }
            // Waits only when the cap is reached and nothing has been recycled; addFree notifies
            // when it starts a new chain.
            while (picked == null) {
                freeLock.wait();
                if (cancelled) {
                    throw new InterruptedWriteException(decrypt_string.decrypt(new int[]{8767}));
                }
                picked = producedHead;
            }
            freeHead = picked.next;
            // Clearing the tail and head hands the entire chain to freeHead, so the next addFree
            // starts a fresh chain and notifies.
            freeTail = null;
            producedHead = null;
            picked.next = null;
            return picked;
        }
    }

    private void addFree(BufferNode node) {
        synchronized (freeLock) {
            if (freeTail == null) {
                freeTail = node;
                producedHead = node;
                freeLock.notify();
            } else {
                freeTail.next = node;
                freeTail = node;
            }
        }
    }

    private BufferNode takeReady() throws BaseException, InterruptedException {
        // Serves the rest of a previously detached chain without locking, which relies on only one
        // thread calling acquire.
        if (consumeCache != null) {
            BufferNode c = consumeCache;
            consumeCache = c.next;
            c.next = null;
            return c;
        }
        BufferNode taken;
        synchronized (readyLock) {
            while (pendingHead == null) {
                // eof is checked only when no node is queued, so nodes added before the reader
                // finished, including the -1 marker, are still delivered first.
                if (eof) {
                    throwReadError();
                }
                readyLock.wait();
            }
            taken = pendingHead;
            pendingHead = null;
            producedTail = null;
            if (taken.next == null) {
                consumeCache = null;
            } else {
                consumeCache = taken.next;
            }
            taken.next = null;
        }
        return taken;
    }

    private void addReady(BufferNode node) {
        synchronized (readyLock) {
            if (producedTail == null) {
                pendingHead = node;
                producedTail = node;
                readyLock.notify();
            } else {
                producedTail.next = node;
                producedTail = node;
            }
        }
    }

    /**
     * Always throws. An InterruptedWriteException maps to code 1068, other errors go through
     * IoUtils.handleException, and if that returns or there was no error, code 1069 is thrown.
     */
    private void throwReadError() throws BaseException {
        Throwable te = readError;
        if (te != null) {
            if (te instanceof InterruptedWriteException) {
                throw new BaseException(1068, decrypt_string.decrypt(new int[]{12991, 222, 204, 198, 209, 220, 159, 205, 218, 222, 219, 218, 205, 159, 220, 211, 208, 204, 218, 219, 158}));
            }
            IoUtils.handleException(te, decrypt_string.decrypt(new int[]{8202, 107, 121, 115, 100, 105, 85, 120, 111, 107, 110}));
        }
        throw new BaseException(1069, decrypt_string.decrypt(new int[]{32404, 245, 231, 237, 250, 247, 180, 230, 241, 245, 240, 241, 230, 180, 224, 241, 230, 249, 253, 250, 245, 224, 241, 240, 181}));
    }
}
