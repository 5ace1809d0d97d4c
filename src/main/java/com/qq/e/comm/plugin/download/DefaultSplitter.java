package com.qq.e.comm.plugin.download;

/** Equal segments, the last one taking the remainder; at least one, at most one per byte. */
class DefaultSplitter implements Splitter {
    @Override
    public Segment[] split(long totalLength, int count) {
        int n = (int) Math.max(1, Math.min(count, Math.max(1, totalLength)));
        Segment[] segments = new Segment[n];
        long size = totalLength / n;
        for (int i = 0; i < n; i++) {
            long start = i * size;
            long length = i == n - 1 ? totalLength - start : size;
            segments[i] = new Segment(start, length);
        }
        return segments;
    }
}
