package com.bytedance.sdk.component.x.f.u.u.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.cache.sql.EventCache;
import com.bytedance.sdk.component.cache.sql.EventTableCache;
import com.bytedance.sdk.component.cache.sql.SqlCacheStore;
import com.bytedance.sdk.component.cache.sql.SqlEventStore;
import com.bytedance.sdk.component.store.CacheStore;

/**
 * The event log's own database, used when the host gives none (RequestController.setCallback
 * with null). It holds the four event tables and the tracking-URL table.
 */
public class CacheDatabase implements DatabaseConfig {
    public static final CacheDatabase INSTANCE = new CacheDatabase();

    private volatile SQLiteDatabase database;

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    database = new Helper(context, this).getWritableDatabase();
                }
            }
        }
        return database;
    }

    @Override
    public String getEventTable() {
        return "event_log";
    }

    @Override
    public String getStatsTable() {
        return "stats_log";
    }

    @Override
    public String getLogTable() {
        return "stats_log_low";
    }

    @Override
    public String getExtraTable() {
        return null;
    }

    @Override
    public String getDbName() {
        return "event_log_high";
    }

    @Override
    public String getBackupTable() {
        return null;
    }

    private static class Helper extends SQLiteOpenHelper {
        private final DatabaseConfig tables;

        Helper(Context context, DatabaseConfig tables) {
            super(context, "event_log.db", null, 1);
            this.tables = tables;
        }

        /** A statement that fails aborts creation; it is tried again on the next open. */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL(EventCache.buildEventUrl(tables.getEventTable()));
                db.execSQL(SqlEventStore.buildText(tables.getDbName()));
                db.execSQL(SqlCacheStore.buildPageSql(tables.getStatsTable()));
                db.execSQL(EventTableCache.buildCreateTableSql(tables.getLogTable()));
                db.execSQL(CacheStore.createTableSql());
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }
}
