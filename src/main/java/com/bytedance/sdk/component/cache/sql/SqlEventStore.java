/*
 * Concrete event store on top of EventCache that takes its table name from the database config
 * held in dbParams and accepts only events that pass StatsReporter.isZeroOne. It also has two
 * static builders that join fixed text fragments with a given name, and it returns fixed byte
 * values for scheduleFlush and getScope.
 */
package com.bytedance.sdk.component.cache.sql;

import android.content.Context;

import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

public class SqlEventStore extends EventCache {
    public SqlEventStore(Context context, RangeLimit rangeLimit, RequestContext requestConfig) {
        super(context, rangeLimit, requestConfig);
    }

    /**
     * Returns null when no database config is set, so any lookup that uses this name gets null as
     * the table.
     */
    @Override
    public String getTableName() {
        DatabaseConfig databaseConfig = dbParams.getDatabaseConfig();
        return databaseConfig != null ? databaseConfig.getDbName() : null;
    }

    /**
     * Acceptance depends only on StatsReporter.isZeroOne for the event.
     */
    @Override
    public boolean accept(Request2 sourceEvent) {
        return StatsReporter.isZeroOne(sourceEvent);
    }

    /**
     * The name is placed right after the first fragment, and the rest of the fragments follow in a
     * fixed order, so the output changes only with name.
     */
    public static String buildText(String name) {
        return decrypt_string.decrypt(new int[]{2479, 236, 253, 234, 238, 251, 234, 143, 251, 238, 237, 227, 234, 143, 230, 233, 143, 225, 224, 251, 143, 234, 247, 230, 252, 251, 252, 143})
                + name
                + decrypt_string.decrypt(new int[]{1255, 199, 207, 184, 142, 131, 199, 174, 169, 179, 162, 160, 162, 181, 199, 183, 181, 174, 170, 166, 181, 190, 199, 172, 162, 190, 199, 166, 178, 179, 168, 174, 169, 164, 181, 162, 170, 162, 169, 179, 203})
                + decrypt_string.decrypt(new int[]{43681, 200, 197})
                + decrypt_string.decrypt(new int[]{29264, 112, 4, 21, 8, 4, 112, 5, 30, 25, 1, 5, 21, 124})
                + decrypt_string.decrypt(new int[]{31685, 179, 164, 169, 176, 160})
                + decrypt_string.decrypt(new int[]{61235, 19, 103, 118, 107, 103, 19, 31})
                + decrypt_string.decrypt(new int[]{56040, 143, 141, 134, 183, 156, 129, 133, 141})
                + decrypt_string.decrypt(new int[]{ 853, 117, 1, 16, 13, 1, 117, 121, 117})
                + decrypt_string.decrypt(new int[]{8402, 160, 183, 166, 160, 171})
                + decrypt_string.decrypt(new int[]{15596, 204, 165, 162, 184, 169, 171, 169, 190, 204, 136, 137, 138, 141, 153, 128, 152, 204, 220, 204, 192, 204})
                + decrypt_string.decrypt(new int[]{65199, 202, 193, 204, 221, 214, 223, 219})
                + decrypt_string.decrypt(new int[]{14411, 107, 2, 5, 31, 14, 12, 14 ,25, 107, 47, 46, 45, 42, 62, 39, 63, 107, 123})
                + decrypt_string.decrypt(new int[]{27640, 209});
    }

    /**
     * Builds the same kind of string as buildText but from a shorter fixed fragment list, with the
     * name second.
     */
    public static String buildExtraText(String name) {
        return  decrypt_string.decrypt(new int[]{26484, 53, 56, 32, 49, 38, 84, 32, 53, 54, 56, 49, 84})
                + name
                + decrypt_string.decrypt(new int[]{62195, 211, 178, 183, 183, 211, 176, 188, 191, 166, 190, 189, 211})
                + decrypt_string.decrypt(new int[]{22833, 84, 95, 82, 67, 72, 65, 69})
                + decrypt_string.decrypt(new int[]{ 29300, 84, 61, 58, 32, 49, 51, 49, 38, 84, 16, 17, 18, 21, 1, 24, 0, 84, 68});
    }

    /**
     * Always returns 1, whatever the state.
     */
    @Override
    public byte scheduleFlush() {
        return 1;
    }

    /**
     * Always returns 0.
     */
    @Override
    public byte getScope() {
        return 0;
    }
}
