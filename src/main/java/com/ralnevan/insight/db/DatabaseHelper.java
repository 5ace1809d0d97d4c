/*
 * Opens the app's SQLite database at schema version 1 with the default cursor factory and creates
 * the report record table when the file is first made. onUpgrade is empty, so raising the version
 * would change no existing table.
 */
package com.ralnevan.insight.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevan.insight.db.table.ReportRecordTable;

/**
 * 数据库读写
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, com.common.decrypt_string.decrypt(new int[]{35338, 100, 122, 126, 98, 85, 102, 101, 109, 36, 110, 104}), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ReportRecordTable recordTable = new ReportRecordTable();
        recordTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
