package com.bytedance.crash.init.store;

import com.bytedance.crash.init.store.model.FileRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers report files that were already sent, so they are deleted instead of sent again.
 */
public class UploadRecordStore {
    private static final UploadRecordStore INSTANCE = new UploadRecordStore();
    private final Map<String, FileRecord> records = new ConcurrentHashMap<>();

    public static UploadRecordStore getInstance() {
        return INSTANCE;
    }

    public boolean isRecorded(String path) {
        return path != null && records.containsKey(path);
    }

    public void record(FileRecord record) {
        if (record != null && record.getPath() != null) records.put(record.getPath(), record);
    }
}
