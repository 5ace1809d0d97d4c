package com.qq.e.comm.plugin.cache4;

/** One row of a record table: its id, its JSON content and when it was made. */
interface CacheItem {
    int getId();

    String getContent();

    long getTimestamp();

    /** The value stored beside the content; the creation time. */
    default String getExtra() {
        return String.valueOf(getTimestamp());
    }
}
