package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's own SQLite file. Its tables are created by the stores that use them. */
public class AdDatabase {
    public static class DbHelper extends SQLiteOpenHelper {
        private volatile SQLiteDatabase database;

        DbHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        /** Opens the database for writing once; later calls keep the open one. */
        public synchronized void open() {
            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }
        }

        /** Null until open() has run. */
        public SQLiteDatabase getDatabase() {
            return database;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
