package com.bykv.vk.openvk.component.video.cache.db;

/**
 * One cached video's row: its key, the content type the server gave (value, also as url), its
 * full length in bytes (flag, also as length), the cache type (0 or 1) and the request/response
 * details as JSON text (extra).
 */
public class CacheEntry {
    public final String key;
    public final String value;
    public final String url;
    public final int flag;
    public final int length;
    public final int size;
    public final int count;
    public final int type;
    public final String extra;

    public CacheEntry(String key, String value, int flag, int type, String extra) {
        this.key = key;
        this.value = value;
        this.url = value;
        this.flag = flag;
        this.length = flag;
        this.size = flag;
        this.count = flag;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "CacheEntry{key=" + key + ", contentType=" + value + ", length=" + flag + ", type=" + type + "}";
    }
}
