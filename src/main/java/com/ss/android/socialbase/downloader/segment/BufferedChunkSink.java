package com.ss.android.socialbase.downloader.segment;

/** A segment's sink in the buffer pool: buffers written here are queued for the file writer. */
class BufferedChunkSink implements ChunkSink {
    private final NodePool pool;
    private final FileChunkSink target;

    BufferedChunkSink(NodePool pool, FileChunkSink target) {
        this.pool = pool;
        this.target = target;
    }

    /** An empty buffer to fill (waits while all buffers are queued). */
    BufferNode obtain() throws InterruptedWriteException, InterruptedException {
        return pool.takeSpare();
    }

    @Override
    public void write(BufferNode node) {
        node.sink = target;
        pool.addNode(node);
    }

    /** Queues the end marker, after which the writer closes the segment's file. */
    void finish() throws InterruptedWriteException, InterruptedException {
        BufferNode end = obtain();
        end.size = -1;
        write(end);
    }
}
