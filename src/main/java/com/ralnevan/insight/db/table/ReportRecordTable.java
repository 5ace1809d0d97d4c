/*
 * Stores CustomReporter tags and timestamps in a table whose CREATE statement TableSchema builds
 * from getColumns. Every insert, including base-class calls to insertRow, goes through
 * insertRecord. insertRecord skips a tag already found by exists, inserts the row, and then runs a
 * further SQL statement built around the table name.
 */
package com.ralnevan.insight.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.reporting.CustomReporter;

import java.util.HashMap;

/**
 * Table of report tags and their timestamps.
 */
public final class ReportRecordTable extends TableSchema<CustomReporter> {
    public ReportRecordTable() {
        super(com.common.decrypt_string.decrypt(new int[]{55765, 177, 160, 165, 185, 188, 182, 180, 161, 176, 185, 186, 178}));
    }

    @Override
    protected ContentValues toContentValues(CustomReporter customReporter) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(com.common.decrypt_string.decrypt(new int[]{32727, 167, 182, 163, 191}), customReporter.tag);
        contentValues.put(com.common.decrypt_string.decrypt(new int[]{59889, 152, 159, 130, 148, 131, 133, 174, 133, 152, 156, 148}), customReporter.timestamp);
        return contentValues;
    }

    @Override
    protected HashMap<String, String> getColumns() {
        // HashMap has no defined order, so the CREATE statement lists these columns in hash order,
        // not in the order they are put.
        HashMap<String, String> columns = new HashMap<>();
        columns.put(com.common.decrypt_string.decrypt(new int[]{8065, 241, 224, 245, 233}), com.common.decrypt_string.decrypt(new int[]{47205, 49, 32, 61, 49}));
        columns.put(com.common.decrypt_string.decrypt(new int[]{29482, 67, 68, 89, 79, 88, 94, 117, 94, 67, 71, 79}), com.common.decrypt_string.decrypt(new int[]{16851, 154, 157, 135, 150, 148, 150, 129}));
        columns.put(com.common.decrypt_string.decrypt(new int[]{47941, 32, 61, 49, 116}), com.common.decrypt_string.decrypt(new int[]{47205, 49, 32, 61, 49}));
        columns.put(com.common.decrypt_string.decrypt(new int[]{47660, 73, 84, 88, 30}), com.common.decrypt_string.decrypt(new int[]{47205, 49, 32, 61, 49}));
        return columns;
    }

    /**
     * Inserts the record unless its tag is already stored, then runs the cleanup statement.
     */
    public void insertRecord(SQLiteDatabase db, CustomReporter dartReportInfo) {
        if (dartReportInfo == null) {
            return;
        }
        // The check comes first so a stored tag is not inserted twice. exists returns false on a
        // null database, an empty tag or a query failure, so insertion proceeds in those cases.
        if (exists(db, dartReportInfo.tag)) {
            return;
        }
        // This calls the base insert directly. this.insertRow is overridden to call insertRecord,
        // so using it would recurse without end.
        super.insertRow(db, dartReportInfo);

        // If the follow-up statement fails, the error is logged and the row just inserted stays.
        try {
            String sb = new StringBuilder(com.common.decrypt_string.decrypt(new int[]{27799, 243, 242, 251, 242, 227, 242, 183, 241, 229, 248, 250, 183})).append(tableName).append(com.common.decrypt_string.decrypt(new int[]{48081, 241, 166, 185, 180, 163, 180, 241, 142, 184, 181, 241, 184, 191, 241, 249, 162, 180, 189, 180, 178, 165, 241, 142, 184, 181, 241, 183, 163, 190, 188, 241})).append(tableName).append(com.common.decrypt_string.decrypt(new int[]{64422, 134, 201, 212, 194, 195, 212, 134, 196, 223, 134, 207, 200, 213, 195, 212, 210, 249, 210, 207, 203, 195, 134, 194, 195, 213, 197, 134, 202, 207, 203, 207, 210, 134, 151, 150, 150, 150, 134, 201, 192, 192, 213, 195, 210, 134, 147, 150, 150, 143}))
                    .toString();
            db.execSQL(sb);
        } catch (Exception e) {
            IoUtils.logThrowable(e);
        }
    }

    @Override
    public final void insertRow(SQLiteDatabase db, CustomReporter metaInfo) {
        insertRecord(db, metaInfo);
    }


    public boolean exists(SQLiteDatabase db, String tag) {
        int count = 0;
        if (db != null && !TextUtils.isEmpty(tag)) {
            try {
                // The tag is passed as a selection argument rather than pasted into the SQL.
                Cursor cursor = db.query(tableName, null, com.common.decrypt_string.decrypt(new int[]{25624, 104, 121, 108, 112, 37, 39}), new String[]{tag}, null, null, null);
                count = cursor.getCount();
                // A failing close is logged, but the count already read is kept.
                try {
                    cursor.close();
                } catch (Throwable throwable) {
                    IoUtils.logThrowable(throwable);
                }
            } catch (Throwable throwable) {
                // A failed query counts as no match.
                count = 0;
                IoUtils.logThrowable(throwable);
            }
        }
        return count > 0;
    }
}
