package com.ss.android.socialbase.downloader.stream;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.segment.BufferNode;

/** Reads a response body in buffers; a buffer of size -1 marks the end. */
public interface SegmentReader {
    BufferNode acquire() throws BaseException, InterruptedException;

    void recycle(BufferNode node);

    void cancel();
}
