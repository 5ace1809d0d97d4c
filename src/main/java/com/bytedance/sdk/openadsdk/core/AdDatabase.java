package com.bytedance.sdk.openadsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache2;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressCache;

/**
 * The SDK's own SQLite file. The template stores' tables are created with it; the other stores
 * create their own. An instance runs
 * the multi-process provider's table calls on the opened database.
 */
public class AdDatabase {
    private final DbHelper helper;

    AdDatabase(DbHelper helper) {
        this.helper = helper;
    }

    private SQLiteDatabase db() {
        helper.open();
        return helper.getDatabase();
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return db().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /** Runs a statement the provider's caller built (its own SQL, passed through). */
    public void execSql(String sql) {
        db().execSQL(sql);
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db().insert(table, nullColumnHack, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db().update(table, values, whereClause, whereArgs);
    }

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
            // The express template store's and the native express cache's tables. A statement that
            // fails is logged and the file still opens, without that table.
            for (String sql : new String[]{TemplateCache2.buildTableSql(), NativeExpressCache.buildTableSql()}) {
                try {
                    db.execSQL(sql);
                } catch (SQLException e) {
                    LogUtils.error("AdDatabase", "template table not created", e);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
