package com.qq.e.comm.plugin.download;

import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Adds up the progress of a download's segments. Each segment reports the bytes it has on disk
 * through its own listener; the sum goes to the download's ProgressListener.
 */
class SessionManager {
    private final long totalLength;
    private final AtomicLongArray done;
    private volatile ProgressListener listener;

    SessionManager(long totalLength, long[] segmentLengths, long[] existingLengths) {
        this.totalLength = totalLength;
        this.done = new AtomicLongArray(segmentLengths.length);
        for (int i = 0; i < existingLengths.length && i < segmentLengths.length; i++) {
            done.set(i, existingLengths[i]);
        }
    }

    void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    long getDownloadedLength() {
        long sum = 0;
        for (int i = 0; i < done.length(); i++) {
            sum += done.get(i);
        }
        return sum;
    }

    DownloadListener2 getSegmentListener(final int index) {
        return downloadedBytes -> {
            done.set(index, downloadedBytes);
            ProgressListener l = listener;
            if (l != null) {
                l.onProgress(getDownloadedLength(), totalLength);
            }
        };
    }
}
