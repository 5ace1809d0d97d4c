package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.network.DatabaseProvider;

/** Holds the one helper of the SDK's database, named as DatabaseProvider gives it. */
public class DatabaseManager {
    private static volatile DatabaseManager instance;
    private final AdDatabase.DbHelper helper;
    private final AdDatabase database;

    private DatabaseManager(Context context) {
        helper = new AdDatabase.DbHelper(context.getApplicationContext(), DatabaseProvider.INSTANCE.getDbName());
        database = new AdDatabase(helper);
    }

    public static DatabaseManager get(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    public AdDatabase.DbHelper getHelper() {
        return helper;
    }

    /** The multi-process provider's name for get. */
    public static DatabaseManager getInstance(Context context) {
        return get(context);
    }

    public AdDatabase getDatabase() {
        return database;
    }
}
