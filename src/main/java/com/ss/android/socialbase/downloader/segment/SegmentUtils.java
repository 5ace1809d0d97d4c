package com.ss.android.socialbase.downloader.segment;

import java.util.List;

/** Sums over a file's segments. */
final class SegmentUtils {
    private SegmentUtils() {
    }

    /** Bytes covered so far: each segment's current offset less its start. */
    static long sumBytes(List<Segment> segments) {
        long total = 0;
        if (segments != null) {
            for (Segment segment : segments) {
                if (segment != null) {
                    total += Math.max(0, segment.getCurrentOffset() - segment.getStartOffset());
                }
            }
        }
        return total;
    }

    static long sumDownloadedBytes(List<Segment> segments) {
        long total = 0;
        if (segments != null) {
            for (Segment segment : segments) {
                if (segment != null) {
                    total += segment.getDownloadedBytes();
                }
            }
        }
        return total;
    }
}
