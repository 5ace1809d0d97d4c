package com.bytedance.sdk.component.event.core.cache;

import android.content.Context;

import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.policy.RangeLimit;

/**
 * Which stores an event log uses (a store is used when its table is configured) and how many rows
 * a page may read.
 */
public class PageLimits {
    private static DatabaseConfig db(RequestContext config) {
        return config == null ? null : config.getDatabaseConfig();
    }

    public static boolean isEventCacheEnabled(RequestContext config) {
        DatabaseConfig db = db(config);
        return db != null && db.getEventTable() != null;
    }

    public static boolean isSqlEventStoreEnabled(RequestContext config) {
        DatabaseConfig db = db(config);
        return db != null && db.getDbName() != null;
    }

    public static boolean isSqlCacheStoreEnabled(RequestContext config) {
        DatabaseConfig db = db(config);
        return db != null && db.getStatsTable() != null;
    }

    public static boolean isTableCacheEnabled(RequestContext config) {
        DatabaseConfig db = db(config);
        return db != null && db.getLogTable() != null;
    }

    public static boolean isLimitedStoreEnabled(RequestContext config) {
        DatabaseConfig db = db(config);
        return db != null && db.getExtraTable() != null;
    }

    public static boolean isBufferedStoreEnabled(RequestContext config) {
        DatabaseConfig db = db(config);
        return db != null && db.getBackupTable() != null;
    }

    /** The rows one page may read: the asked size, or the log's default maximum when none is asked. */
    public static long resolvePageSize(int pageSize, Context context, RequestContext config) {
        if (pageSize > 0) return pageSize;
        RangeLimit limit = config == null ? null : config.getDefaultLimit();
        return limit == null ? RangeLimit.createDefault().getMax() : limit.getMax();
    }
}
