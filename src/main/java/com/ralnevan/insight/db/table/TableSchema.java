/*
 * Base for table classes: subclasses supply the column map and the row conversion, and the base
 * builds the CREATE statement and performs guarded inserts. createTable joins the table name, a
 * fixed header, then each column's name, separator and type with a trailing separator, drops the
 * final character and appends a closing fragment. insertRow ignores a null database or item and
 * logs insert exceptions.
 */
package com.ralnevan.insight.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Logger2;
import com.ralnevan.insight.runtime.ExceptionLogger;

import java.util.HashMap;

public abstract class TableSchema<T> {
    protected final String tableName;
    private String createPrefix = com.common.decrypt_string.decrypt(new int[]{64247, 168, 158, 147});


    protected TableSchema(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Keys in the returned values must be column names taken from getColumns.
     */
    protected abstract ContentValues toContentValues(T metaInfo);

    protected abstract HashMap<String, String> getColumns();

    public final void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(com.common.decrypt_string.decrypt(new int[]{36662, 117, 100, 115, 119, 98, 115, 22, 98, 119, 116, 122, 115, 22})).append(this.tableName);
            sb.append(com.common.decrypt_string.decrypt(new int[]{4501, 181, 189, 202, 252, 241, 181, 220, 219, 193, 208, 210, 208, 199, 181, 197, 199, 220, 216, 212, 199, 204, 181, 222, 208, 204, 181, 212, 192, 193, 218, 220, 219, 214, 199, 208, 216, 208, 219, 193, 185, 181}));

            HashMap<String, String> columns = getColumns();
            // With an empty column map, the delete below removes the last character of the fixed
            // header instead of a separator.
            for (String column : columns.keySet()) {
                sb.append(column).append(com.common.decrypt_string.decrypt(new int[]{49158, 38})).append(columns.get(column)).append(com.common.decrypt_string.decrypt(new int[]{62162, 254}));
            }
            // drop the trailing separator
            sb.delete(sb.length() - 1, sb.length());
            sb.append(com.common.decrypt_string.decrypt(new int[]{55413, 92}));
            db.execSQL(sb.toString());
        } catch (Throwable t) {
            Logger2.getInstance();
            ExceptionLogger.log(t, com.common.decrypt_string.decrypt(new int[]{1644, 34, 60, 56, 36, 51, 47, 45, 56, 47, 36}));
        }
    }

    /**
     * ReportRecordTable overrides this to add a duplicate-tag check.
     */
    public void insertRow(SQLiteDatabase db, T metaInfo) {
        if (db != null && metaInfo != null) {
            try {
                db.insert(tableName, null, toContentValues(metaInfo));
            } catch (Throwable throwable) {
                IoUtils.logThrowable(throwable);
            }
        }
    }

}
