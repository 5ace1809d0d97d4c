package com.bytedance.crash.init.store.model;

/**
 * A report file that was sent but could not be deleted.
 */
public class FileRecord {
    private final String path;
    private final long time;

    private FileRecord(String path, long time) {
        this.path = path;
        this.time = time;
    }

    public static FileRecord of(String path) {
        return new FileRecord(path, System.currentTimeMillis());
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }
}
