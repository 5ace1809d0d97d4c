package com.ss.android.socialbase.downloader.stream;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.segment.BufferNode;
import com.ss.android.socialbase.downloader.util.IoUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Reads the body on the caller's thread into one reused buffer. */
public class DirectStreamReader implements SegmentReader {
    private final InputStream inputStream;
    private final BufferNode node;
    private volatile boolean cancelled;

    public DirectStreamReader(InputStream inputStream, int bufferSize) {
        this.inputStream = inputStream;
        this.node = new BufferNode(bufferSize > 0 ? bufferSize : 8192);
    }

    @Override
    public BufferNode acquire() throws BaseException {
        if (cancelled) {
            throw new BaseException(1068, "reading was cancelled");
        }
        try {
            int read = inputStream.read(node.data);
            node.size = read < 0 ? -1 : read;
            return node;
        } catch (IOException e) {
            IoUtils.parseException(e, "read response");
            return null;
        }
    }

    @Override
    public void recycle(BufferNode node) {
    }

    @Override
    public void cancel() {
        cancelled = true;
        IoUtils.closeQuietly(new Closeable[]{inputStream});
    }
}
