/*
 * Gives the event library its SQLite database and its database and table names through the shared
 * INSTANCE. getDatabase opens the database lazily through DatabaseManager's helper. The extra and
 * backup tables are reported as null.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.openadsdk.core.AdDatabase;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.DatabaseManager;
import com.common.decrypt_string;

public class DatabaseProvider implements DatabaseConfig {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    /**
     * volatile, so the unlocked first check in getDatabase sees a database set by another thread
     * only after it is fully assigned.
     */
    private volatile SQLiteDatabase database;

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        // Double-checked locking: the outer test skips the lock once the database is set. The
        // inner test stops a thread that waited on the lock from opening the helper a second time.
        if (this.database == null) {
            synchronized (DatabaseProvider.class) {
                if (this.database == null) {
                    // The context argument is not used: the helper comes from the SDK-wide context
                    // in AdSdkContext, and open() must run before getDatabase() reads it.
                    AdDatabase.DbHelper helper = DatabaseManager.get(AdSdkContext.getContext()).getHelper();
                    helper.open();
                    this.database = helper.getDatabase();
                }
            }
        }
        return this.database;
    }

    @Override
    public String getEventTable() {
        return decrypt_string.decrypt(new int[]{28507, 55, 52, 60, 40, 47, 58, 47, 40, 57, 58, 47, 56, 51});
    }

    @Override
    public String getStatsTable() {
        return decrypt_string.decrypt(new int[]{57055, 190, 187, 186, 169, 186, 177, 171});
    }

    @Override
    public String getLogTable() {
        return decrypt_string.decrypt(new int[]{63003, 119, 116, 124, 104, 111, 122, 111, 104});
    }

    @Override
    public String getExtraTable() {
        return null;
    }

    @Override
    public String getDbName() {
        return decrypt_string.decrypt(new int[]{59096, 180, 183, 191, 176, 177, 191, 176, 168, 170, 177, 183, 170, 177, 172, 161});
    }

    @Override
    public String getBackupTable() {
        return null;
    }
}
