package com.bytedance.sdk.component.cache.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database that holds stored events and the names of its tables. A store whose table name is
 * null is not used.
 */
public interface DatabaseConfig {
    SQLiteDatabase getDatabase(Context context);

    /** Normal ad events. */
    String getEventTable();

    /** Stats events. */
    String getStatsTable();

    /** Low-priority stats events. */
    String getLogTable();

    /** Kind-3 events of type 2. */
    String getExtraTable();

    /** High-priority ad events. */
    String getDbName();

    /** Type-3 events. */
    String getBackupTable();
}
