package com.bytedance.sdk.component.event.impl.cache.db.sql;

import android.content.Context;

import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.cache.sql.SqlCacheStore;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;

/** Events of type 2 and kind 3, in the backup table. */
public class BufferedEventStore extends SqlCacheStore {
    public BufferedEventStore(Context context, RangeLimit limit, RequestContext config) {
        super(context, limit, config);
    }

    @Override
    public String getTableName() {
        DatabaseConfig config = cacheConfig.getDatabaseConfig();
        return config != null ? config.getBackupTable() : null;
    }

    @Override
    public boolean accept(Request2 event) {
        return StatsReporter.isTwoThree(event);
    }

    @Override
    public byte scheduleFlush() {
        return 2;
    }

    @Override
    public byte getScope() {
        return 3;
    }
}
