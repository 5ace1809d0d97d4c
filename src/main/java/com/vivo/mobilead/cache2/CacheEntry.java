/*
 * Holds one record of the cache index, with a status, file path, lookup key, byte size and write
 * timestamp, all public and mutable.
 */
package com.vivo.mobilead.cache2;

import com.common.decrypt_string;

/**
 * <br> Description: 保存缓存文件的信息
 */
public class CacheEntry {
    public String status; // 文件缓存状态
    public String filePath; // 文件名
    public String key; // 地址索引
    public long size; // 文件大小
    public long timestamp; // 写入时间

    public CacheEntry() {
        String empty = decrypt_string.decrypt(new int[]{18455});
        status = empty;
        filePath = empty;
        key = empty;
        // A zero size and timestamp make a fresh entry fail the index validity check until both
        // are set.
        size = 0;
        timestamp = 0;
    }
}
