/*
 * A SqlCacheStore variant that takes the events StatsReporter.isOneThree selects, tags them with
 * kind 1 and scope 3, and stores them in the log table named by the database config. Its two
 * static methods assemble fixed statement strings around a table name, and they use no instance
 * state.
 */
package com.bytedance.sdk.component.cache.sql;

import android.content.Context;

import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.common.decrypt_string;

public class EventTableCache extends SqlCacheStore {

    public EventTableCache(Context context, RangeLimit cacheConfig, RequestContext db) {
        super(context, cacheConfig, db);
    }

    @Override
    public byte scheduleFlush() {
        // Kind value reported for entries held by this store.
        return 1;
    }

    @Override
    public byte getScope() {
        // Scope value reported for entries held by this store.
        return 3;
    }

    @Override
    public String getTableName() {
        // Reads the inherited cacheConfig; both it and its DatabaseConfig must be non-null, or
        // this throws NullPointerException.
        return cacheConfig.getDatabaseConfig().getLogTable();
    }

    @Override
    public boolean accept(Request2 r) {
        // Membership is decided entirely by StatsReporter.isOneThree.
        return StatsReporter.isOneThree(r);
    }

    /**
     * Static: it concatenates fixed fragments around tableName, and the result depends only on the
     * name passed in.
     */
    public static String buildCreateTableSql(String tableName) {
        return decrypt_string.decrypt(new int[]{47768, 219, 202, 221, 217, 204, 221, 184, 204, 217, 218, 212, 221, 184,
                209, 222, 184, 214, 215, 204, 184, 221, 192, 209, 203, 204, 203, 184})
                + tableName + decrypt_string.decrypt(new int[]{22666, 170, 162, 213, 227, 238, 170, 195, 196, 222, 207,
                205, 207, 216, 170, 218, 216, 195, 199, 203, 216, 211, 170, 193, 207, 211, 170, 203, 223, 222, 197, 195,
                196, 201, 216, 207, 199, 207, 196, 222, 166})
        + decrypt_string.decrypt(new int[]{60740, 45, 32})
        + decrypt_string.decrypt(new int[]{13760, 224, 148, 133, 152, 148, 224, 149, 142, 137, 145, 149, 133, 236})
        + decrypt_string.decrypt(new int[]{8583, 241, 230, 235, 242, 226})
        + decrypt_string.decrypt(new int[]{18063, 175, 219, 202, 215, 219, 175, 163})
        + decrypt_string.decrypt(new int[]{3164, 59, 57, 50, 3, 40, 53, 49, 57})
        + decrypt_string.decrypt(new int[]{52732, 220, 168, 185, 164, 168, 220, 208, 220})
        + decrypt_string.decrypt(new int[]{36054, 164, 179, 162, 164, 175})
        + decrypt_string.decrypt(new int[]{56996, 132, 237, 234, 240, 225, 227, 225, 246, 132, 192, 193, 194, 197, 209,
                200, 208, 132, 148, 132, 136, 132})
        + decrypt_string.decrypt(new int[]{46893, 72, 67, 78, 95, 84, 93, 89})
        + decrypt_string.decrypt(new int[]{34275, 195, 170, 173, 183, 166, 164, 166, 177, 195, 135, 134, 133, 130, 150,
                143, 151, 195, 211})
        + decrypt_string.decrypt(new int[]{8766, 23});
    }

    /**
     * Static: it wraps tableName between fixed fragments and needs no instance.
     */
    public static String buildIndexSql(String tableName) {
        return decrypt_string.decrypt(new int[]{36315, 154, 151, 143, 158, 137, 251, 143, 154, 153, 151, 158, 251})
                + tableName + decrypt_string.decrypt(new int[]{64745, 201, 168, 173, 173, 201, 170, 166, 165, 188, 164,
                167, 201})
        + decrypt_string.decrypt(new int[]{53538, 71, 76, 65, 80, 91, 82, 86})
        + decrypt_string.decrypt(new int[]{19829, 85, 60, 59, 33, 48, 50, 48, 39, 85, 17, 16, 19, 20, 0, 25, 1, 85,
                69});
    }

}
