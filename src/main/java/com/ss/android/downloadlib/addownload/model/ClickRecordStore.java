package com.ss.android.downloadlib.addownload.model;

import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The click records of ads whose app is not installed yet, reported once the app is installed. */
public class ClickRecordStore {
    private static final ClickRecordStore INSTANCE = new ClickRecordStore();

    /** One click on an ad: its id, package, payload and flag (-1 when none). */
    public static class ClickRecord {
        public final long recordId;
        public final String packageName;
        public final Object payload;
        public final int flag;

        public ClickRecord(long recordId, String packageName, Object payload, int flag) {
            this.recordId = recordId;
            this.packageName = packageName;
            this.payload = payload;
            this.flag = flag;
        }
    }

    private final Map<Long, ClickRecord> records = new ConcurrentHashMap<>();

    public static ClickRecordStore getInstance() {
        return INSTANCE;
    }

    /** The ad's record when it carries a flag, with that flag. */
    public Pair<ClickRecord, Integer> findRecordWithFlag(AdDownloadInfo info) {
        ClickRecord record = findRecord(info);
        return record == null || record.flag < 0 ? null : new Pair<>(record, record.flag);
    }

    public ClickRecord findRecord(AdDownloadInfo info) {
        if (info == null) {
            return null;
        }
        ClickRecord record = records.get(info.getId());
        if (record != null) {
            return record;
        }
        for (ClickRecord candidate : records.values()) {
            if (!TextUtils.isEmpty(candidate.packageName) && candidate.packageName.equals(info.getPackageName())) {
                return candidate;
            }
        }
        return null;
    }

    public void removeById(long recordId) {
        records.remove(recordId);
    }

    public void removeByPackage(String packageName) {
        Iterator<ClickRecord> iterator = records.values().iterator();
        while (iterator.hasNext()) {
            ClickRecord record = iterator.next();
            if (record.packageName != null && record.packageName.equals(packageName)) {
                iterator.remove();
            }
        }
    }
}
