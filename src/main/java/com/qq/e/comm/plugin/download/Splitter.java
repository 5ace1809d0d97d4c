package com.qq.e.comm.plugin.download;

/** Splits a download of known length into segments. */
interface Splitter {
    Segment[] split(long totalLength, int count);

    /** A byte range: its first byte and its length. */
    class Segment {
        private final long start;
        private final long length;

        Segment(long start, long length) {
            this.start = start;
            this.length = length;
        }

        long getStart() {
            return start;
        }

        long getLength() {
            return length;
        }
    }
}
