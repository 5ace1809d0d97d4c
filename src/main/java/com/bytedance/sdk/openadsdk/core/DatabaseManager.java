package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.network.DatabaseProvider;

/** Holds the one helper of the SDK's database, named as DatabaseProvider gives it. */
public class DatabaseManager {
    private static volatile DatabaseManager instance;
    private final AdDatabase.DbHelper helper;

    private DatabaseManager(Context context) {
        helper = new AdDatabase.DbHelper(context.getApplicationContext(), DatabaseProvider.INSTANCE.getDbName());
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
}
