package com.qq.e.comm.plugin.cache4;

/** A stored event report: the row id (or -1 before it is stored) and its JSON content. */
class AdRecord implements CacheItem {
    private final int id;
    private final String content;
    private final long timestamp;

    AdRecord(int id, String content) {
        this.id = id;
        this.content = content;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
