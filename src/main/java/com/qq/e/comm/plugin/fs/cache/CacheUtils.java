package com.qq.e.comm.plugin.fs.cache;

/** Time left of a page's play time once its immune (unskippable) seconds are taken off, never below 0. */
public class CacheUtils {

    public static long computeRemaining(long durationMillis, int immuneSeconds) {
        return Math.max(0L, durationMillis - immuneSeconds * 1000L);
    }
}
