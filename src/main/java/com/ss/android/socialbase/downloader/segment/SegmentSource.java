package com.ss.android.socialbase.downloader.segment;

/** The writer's side of the buffer pool: the next filled buffer, in order. */
public interface SegmentSource {
    BufferNode takeHead() throws InterruptedWriteException, InterruptedException;
}
