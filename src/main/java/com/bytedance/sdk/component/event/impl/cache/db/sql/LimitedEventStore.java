package com.bytedance.sdk.component.event.impl.cache.db.sql;

import android.content.Context;

import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.cache.sql.EventCache;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;

/** Events of type 3 and kind 2, in the extra table. */
public class LimitedEventStore extends EventCache {
    public LimitedEventStore(Context context, RangeLimit limit, RequestContext config) {
        super(context, limit, config);
    }

    @Override
    public String getTableName() {
        DatabaseConfig config = dbParams.getDatabaseConfig();
        return config != null ? config.getExtraTable() : null;
    }

    @Override
    public boolean accept(Request2 event) {
        return StatsReporter.isThreeTwo(event);
    }

    @Override
    public byte getScope() {
        return 3;
    }

    @Override
    public byte scheduleFlush() {
        return 2;
    }
}
