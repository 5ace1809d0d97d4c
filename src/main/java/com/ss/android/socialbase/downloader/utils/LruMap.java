package com.ss.android.socialbase.downloader.utils;

import com.ss.android.socialbase.downloader.util.LruCache2;

/** A least-recently-used map of a bounded size. */
public class LruMap<K, V> extends LruCache2<K, V> {
    public LruMap(int initialCapacity, int maxSize) {
        super(initialCapacity, maxSize, true);
    }
}
