package com.ss.android.socialbase.downloader.segment;

/** A buffer of downloaded bytes on its way to a file; size -1 marks the end of a stream. */
public class BufferNode {
    public final byte[] data;
    public int size;
    public BufferNode next;
    FileChunkSink sink;

    public BufferNode(int capacity) {
        this.data = new byte[capacity];
    }
}
