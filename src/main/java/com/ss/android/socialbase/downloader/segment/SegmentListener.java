package com.ss.android.socialbase.downloader.segment;

/** The readers' side of the buffer pool: empty buffers out, filled ones in, written ones back. */
public interface SegmentListener {
    BufferNode takeSpare() throws InterruptedWriteException, InterruptedException;

    void addNode(BufferNode node);

    void recycleNode(BufferNode node);
}
