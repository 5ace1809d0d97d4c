package com.ss.android.socialbase.downloader.utils;

import java.util.ArrayDeque;
import java.util.Iterator;

/** Keeps (time, total bytes) samples to tell how many bytes came in over a time window. */
public class SpeedCalculator {
    private static final int MAX_SAMPLES = 100;
    private final ArrayDeque<long[]> samples = new ArrayDeque<>();

    /** Records the total byte count at a time (in the caller's clock). */
    public synchronized void record(long totalBytes, long time) {
        samples.addLast(new long[]{time, totalBytes});
        while (samples.size() > MAX_SAMPLES) {
            samples.removeFirst();
        }
    }

    /** Bytes received between from and to: the last total at or before to less the last at or before from. */
    public synchronized long getBytesInWindow(long from, long to) {
        long start = -1;
        long end = -1;
        Iterator<long[]> it = samples.iterator();
        while (it.hasNext()) {
            long[] sample = it.next();
            if (sample[0] <= from) {
                start = sample[1];
            }
            if (sample[0] <= to) {
                end = sample[1];
            }
        }
        if (end < 0) {
            return 0;
        }
        if (start < 0) {
            start = samples.isEmpty() ? end : samples.peekFirst()[1];
        }
        return Math.max(0, end - start);
    }
}
