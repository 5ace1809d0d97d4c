package com.ss.android.socialbase.downloader.segment;

import java.io.IOException;

/** Takes a filled buffer of a segment (to write it or to queue it for writing). */
public interface ChunkSink {
    void write(BufferNode node) throws IOException;
}
