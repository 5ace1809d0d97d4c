package com.ralnevan.insight.db;

import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.db.table.ReportRecordTable;
import com.ralnevan.insight.reporting.CustomReporter;

/** The database of uploaded report paths (ReportRecordTable), so a report is not sent twice. */
public final class UploadRecordStore {
    private static volatile UploadRecordStore instance;
    private final DatabaseHelper helper;
    private final ReportRecordTable table = new ReportRecordTable();

    private UploadRecordStore() {
        helper = new DatabaseHelper(AppContext.getContext());
    }

    public static UploadRecordStore getInstance() {
        if (instance == null) {
            synchronized (UploadRecordStore.class) {
                if (instance == null) {
                    instance = new UploadRecordStore();
                }
            }
        }
        return instance;
    }

    public synchronized void insert(CustomReporter record) {
        SQLiteDatabase db = helper.getWritableDatabase();
        table.insertRecord(db, record);
    }

    public synchronized boolean contains(String path) {
        SQLiteDatabase db = helper.getReadableDatabase();
        return table.exists(db, path);
    }
}
