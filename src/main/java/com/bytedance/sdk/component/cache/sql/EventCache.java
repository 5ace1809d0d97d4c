/*
 * Reads and removes pending event rows in a provider-backed table and turns each row into a
 * CacheEntry. queryEvents pages rows through ProviderHelper.query, decodes payloads whose state
 * column is 1, stamps the retry count and current time into a nested JSON field, and collects the
 * ids of rows with empty payloads in pendingKeys. After the cursor closes, those ids go to
 * markDelivered, and modes 1 or 2 also trigger cleanup. delete, markDelivered and markSent build
 * statements from decrypt_string fragments plus buildInClause and run them through
 * ProviderHelper.notifyChange. pendingKeys is instance state, cleared at the start of each query
 * and again after it is flushed.
 */
package com.bytedance.sdk.component.cache.sql;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.cache.api.DatabaseConfig;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.event.core.cache.DispatchController;
import com.bytedance.sdk.component.event.core.cache.PageLimits;
import com.bytedance.sdk.component.model.CacheEntry;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.stats2.TaskMonitor;
import com.bytedance.sdk.component.provider2.ProviderHelper;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class EventCache extends PendingEventStore {
    private final Context context;
    /**
     * Ids of rows read with an empty payload during the current queryEvents call; filled in the
     * row loop and consumed in its finally block.
     */
    protected List<String> pendingKeys = new ArrayList<>();
    protected RequestContext dbParams;
    /**
     * Private and assigned only in the constructor, where a null argument is replaced by the
     * default.
     */
    private RangeLimit cacheConfig;

    public EventCache(Context context, RangeLimit config, RequestContext ctx) {
        super(context, ctx, config == null ? RangeLimit.createDefault() : config);
        this.context = context;
        this.cacheConfig = config;
        this.dbParams = ctx;
        // Substitutes the same default that was handed to super, so cacheConfig is non-null once
        // construction finishes.
        if (config == null) {
            this.cacheConfig = RangeLimit.createDefault();
        }
    }

    @Override
    public boolean accept(Request2 event) {
        // Membership is decided entirely by StatsReporter.isZeroTwo on the event.
        return StatsReporter.isZeroTwo(event);
    }

    /**
     * Stored on every entry through setState in queryEvents; a subclass changes it by overriding.
     */
    public byte getScope() {
        return 0;
    }

    @Override
    public String getTableName() {
        // Returns null when dbParams has no DatabaseConfig, and that null then flows into the
        // query and into every concatenated statement.
        DatabaseConfig config = dbParams.getDatabaseConfig();
        return config != null ? config.getEventTable() : null;
    }

    /**
     * Stored as the kind of every entry built in queryEvents.
     */
    public byte scheduleFlush() {
        return 2;
    }

    @Override
    public List<Request2> loadEvents(String order, int limit) {
        // Passes the configured maximum as the page size, and passes limit on as queryEvents' mode
        // argument, which is later compared with 1 and 2 to decide on cleanup.
        return cacheConfig == null ? new ArrayList<Request2>() : queryEvents(cacheConfig.getMax(), order, limit);
    }

    @Override
    public List<Request2> queryEvents(int pageSize, String order, int mode) {
        List<Request2> events = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Name of the nested JSON field whose value is re-stamped for each row below.
            String key = decrypt_string.decrypt(new int[]{39296, 225, 228, 223, 229, 248, 244, 242, 225, 223, 228, 225,
                    244, 225});
            long max = PageLimits.resolvePageSize(pageSize, this.getContext(), dbParams);
            LogHelper.logWarn(decrypt_string.decrypt(new int[]{13401})
                    + getTableName() + decrypt_string.decrypt(new int[]{34628, 100, 53, 49, 33, 54, 61, 100, 32, 38,
                    100, 41, 37, 60, 100, 126})
            + max + decrypt_string.decrypt(new int[]{30178, 194, 142, 139, 143, 139, 150, 216})
            + pageSize, dbParams);
            // Clamps the resolved size into 1..100: a resolved 0 becomes 1, 250 becomes 100, and
            // 40 stays 40.
            if (max <= 0) {
                max = 1;
            } else if (max > 100) {
                max = 100;
            }

            // The row cap rides inside the sort-order argument, so the provider receives order, a
            // fixed fragment and the clamped number as one string.
            String sort = order + decrypt_string.decrypt(new int[]{63512, 56, 92, 93, 75, 91, 56, 116, 113, 117, 113,
                    108, 56}) + max;

            // Cleared first so that markDelivered only receives ids seen in this query.
            pendingKeys.clear();
            // Projects four columns with no selection; the same four names are looked up again
            // with getColumnIndex for each row.
            cursor = ProviderHelper.query(getContext(), getTableName(),
                    new String[]{decrypt_string.decrypt(new int[]{25419, 34, 47}),
                            decrypt_string.decrypt(new int[]{21168, 198, 209, 220, 197, 213}),
                            decrypt_string.decrypt(new int[]{48960, 37, 46, 35, 50, 57, 48, 52}),
                            decrypt_string.decrypt(new int[]{18353, 195, 212, 197, 195, 200})}, null, null, null,
                    null, sort, dbParams);

            if (cursor != null) {
                // Fetched once per cursor and used only for rows whose state column is 1.
                ConfigSettings settings = dbParams.getSettings();

                while (cursor.moveToNext()) {
                    // A per-row try means a malformed row is logged and skipped without ending the
                    // loop; such a row is neither returned nor queued in pendingKeys.
                    try {
                        String id = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{25419, 34, 47})));
                        String data = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{21168, 198, 209, 220, 197, 213})));
                        int state = cursor.getInt(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{48960, 37, 46, 35, 50, 57, 48, 52})));
                        int retryCount = cursor.getInt(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{18353, 195, 212, 197, 195, 200})));

                        // Only state 1 payloads go through settings.decode; any other state is
                        // parsed exactly as stored.
                        if (state == 1) {
                            data = settings.decode(data);
                        }

                        if (!TextUtils.isEmpty(data)) {
                            // The size check runs before the add, so the list can hold 101
                            // entries: at size 100 the test fails and one more row is added, and
                            // at 101 the loop stops.
                            if (events.size() > 100) {
                                break;
                            }
                            // An invalid JSON payload throws here and falls to the row catch.
                            JSONObject jsonObject = new JSONObject(data);
                            String extra = jsonObject.optString(key);
                            // Only a non-empty string in the nested field is rewritten. It is
                            // parsed, given the retry count and the current time, and stored back
                            // as a string rather than an object.
                            if (!TextUtils.isEmpty(extra)) {
                                JSONObject json = new JSONObject(extra);
                                json.put(decrypt_string.decrypt(new int[]{9891, 209, 198, 215, 209, 218, 252, 192, 204,
                                        214, 205, 215}), retryCount);
                                json.put(decrypt_string.decrypt(new int[]{7476, 80, 86, 107, 70, 80}),
                                        System.currentTimeMillis());
                                jsonObject.put(key, json.toString());
                            }

                            {
                                // The entry wraps the row id and the edited JSON; its state and
                                // kind come from the overridable getScope and scheduleFlush.
                                CacheEntry cacheEntry = new CacheEntry(id, jsonObject);
                                cacheEntry.setState(getScope());
                                cacheEntry.setKind(scheduleFlush());
                                StatsReporter.logFrameInfo(jsonObject,
                                        cacheEntry, dbParams, retryCount);
                                events.add(cacheEntry);
                            }
                        } else {
                            // rows without payload are handed to markDelivered once the cursor is closed
                            LogHelper.logDebug(decrypt_string.decrypt(new int[]{62455, 155, 152, 144, 168, 132, 159,
                                    152, 128, 168, 134, 130, 146, 133, 142, 215, 205, 215, 129, 150, 155, 130, 146,
                                    215, 158, 132, 215, 153, 130, 155, 155}), dbParams);

                            // Includes rows whose stored payload is empty and state 1 rows that
                            // decode to empty text.
                            pendingKeys.add(id);
                        }
                    } catch (Throwable e) {
                        LogHelper.logError(e.getMessage(), dbParams);
                    }
                }
            }

        } finally {
            // When the query returns null, nothing is flushed and no cleanup runs.
            if (cursor != null) {
                try {
                    // The cursor is closed before markDelivered writes. Any exception in this
                    // block is swallowed, and the collected events are still returned.
                    cursor.close();
                    if (!pendingKeys.isEmpty()) {
                        markDelivered(pendingKeys);
                        pendingKeys.clear();
                    }

                    if (mode == 2 || mode == 1) {
                                // Retains a count of 5, and the maximum age is 7 × 24 × 60 × 60 ×
                                // 1000 = 604,800,000 ms, that is seven days.
                                cleanup(events, 5, 7L * 24 * 60 * 60 * 1000);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Logs the table name and the number of entries returned.
        LogHelper.logWarn(decrypt_string.decrypt(new int[]{13401})
                + getTableName() + decrypt_string.decrypt(new int[]{37268, 180, 229, 225, 241, 230, 237, 180, 240,
                246, 180, 245, 247, 224, 225, 245, 248, 248, 237, 180, 231, 253, 238, 241, 180, 174})
        + events.size(), dbParams);
        return events;
    }

    /**
     * Builds one statement from a fixed prefix, the table name and an IN-style clause over the
     * ids, and runs it with notifyChange. It then records the id count in TaskMonitor and calls
     * removeEvents, and it returns notifyChange's result.
     */
    protected String markDelivered(List<String> keys) {
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{1389, 61, 44, 41, 33, 57}), getTableName()
                + decrypt_string.decrypt(new int[]{11525, 37, 100, 97, 96, 115, 96, 107, 113, 37, 119, 96, 117, 106,
                37, 97, 96, 105, 96, 113, 96, 63, 37})
        + keys.size(), dbParams);

        String sql = decrypt_string.decrypt(new int[]{28725, 113, 112, 121, 112, 97, 112, 21, 115, 103, 122, 120, 21})
                + getTableName() + decrypt_string.decrypt(new int[]{13258, 234, 157, 130, 143, 152, 143, 234})
        + buildInClause(decrypt_string.decrypt(new int[]{50095, 198, 203}), keys, 1000, true);

        String result = ProviderHelper.notifyChange(getContext(), sql, dbParams);
        TaskMonitor.record(DispatchController.StatsCounters.getCounter(), keys.size(), dbParams);
        removeEvents(keys);
        return result;
    }

    @Override
    public String delete(List<Request2> events) {
        // A null or empty list returns a fixed message without touching the provider.
        if (events == null || events.size() == 0) {
            return decrypt_string.decrypt(new int[]{50178, 110, 107, 113, 118, 34, 107, 113, 34, 103, 111, 114, 118,
                    123});
        }

        List<String> keys = new LinkedList<>();
        for (Request2 e : events) {
            keys.add(e.getId());
            // Each event is logged individually while its id is collected.
            StatsReporter.logDetail(e, dbParams);
        }

        LogHelper.logDebug(decrypt_string.decrypt(new int[]{40273, 1, 16, 21, 29, 5}), getTableName()
                + decrypt_string.decrypt(new int[]{39777, 65, 0, 5, 4, 23, 4, 15, 21, 65, 19, 4, 17, 14, 65, 5, 4,
                13, 4, 21, 4, 91, 65})
        + keys.size(), dbParams);

        // Same statement shape as markDelivered, but nothing is recorded in TaskMonitor.
        String sql = decrypt_string.decrypt(new int[]{38310, 226, 227, 234, 227, 242, 227, 134, 224, 244, 233, 235,
                134})
                + getTableName() + decrypt_string.decrypt(new int[]{1932, 172, 219, 196, 201, 222, 201, 172})
        + buildInClause(decrypt_string.decrypt(new int[]{27349, 188, 177}), keys, 1000, true);

        String result = ProviderHelper.notifyChange(getContext(), sql, dbParams);
        removeEvents(keys);
        return result;
    }

    private void deleteOlderThan(final int maxCount, long maxAge) {
        // Cutoff is now minus maxAge; with now = 1,000,000,000,000 and seven days, the cutoff is
        // 999,395,200,000.
        long expired = System.currentTimeMillis() - maxAge;

        // The cutoff and maxCount are the two selection arguments, each turned into a string by
        // appending a one-character fragment.
        ProviderHelper.delete(getContext(), getTableName(),
                decrypt_string.decrypt(new int[]{57259, 204, 206, 197, 244, 223, 194, 198, 206, 139, 151, 148, 139,
                        228, 249, 139, 217, 206, 223, 217, 210, 139, 149, 148}), new String[]{
                        expired + decrypt_string.decrypt(new int[]{24098}),
                        maxCount + decrypt_string.decrypt(new int[]{24098})
        }, dbParams);
    }

    /**
     * markSent runs before deleteOlderThan, so the rows just returned are updated before the
     * age-based delete. Any exception from either step is ignored.
     */
    public void cleanup(final List<Request2>  evts, final int retainCount, final long maxAge) {
        if (evts == null || evts.size() == 0) {
            return;
        }
        try {
            markSent(evts);
            deleteOlderThan(retainCount, maxAge);
        } catch (Exception e) {

        }
    }

    /**
     * Updates the rows of the given events by id; the notifyChange result is discarded.
     */
    private void markSent(final List<Request2>  evts) {
        List<String> keys = new LinkedList<>();
        for (Request2 e : evts) {
            keys.add(e.getId());
        }

        String column = decrypt_string.decrypt(new int[]{39031, 5, 18, 3, 5, 14});
        String sql = decrypt_string.decrypt(new int[]{51107, 246, 243, 231, 226, 247, 230, 131})
                + getTableName() + decrypt_string.decrypt(new int[]{25388, 12, 127, 105, 120, 12})
                + column + decrypt_string.decrypt(new int[]{20445, 253, 224, 253}) + column
                + decrypt_string.decrypt(new int[]{22921, 162, 184})
                + decrypt_string.decrypt(new int[]{63857, 81, 38, 57, 52, 35, 52, 81})
        + buildInClause(decrypt_string.decrypt(new int[]{61089, 200, 197}), keys, 1000, true);

        ProviderHelper.notifyChange(getContext(), sql, dbParams);
    }

    /**
     * Static and stateless: it concatenates fixed fragments around tableName into one statement
     * string.
     */
    public static String buildEventUrl(String tableName) {
        return decrypt_string.decrypt(new int[]{37133, 78, 95, 72, 76, 89, 72, 45, 89, 76, 79, 65, 72, 45, 68, 75, 45,
                67, 66, 89, 45, 72, 85, 68, 94, 89, 94, 45}) + tableName
        + decrypt_string.decrypt(new int[]{46786, 226, 234, 157, 171, 166, 226, 139, 140, 150, 135, 133, 135, 144, 226,
                146, 144, 139, 143, 131, 144, 155, 226, 137, 135, 155, 226, 131, 151, 150, 141, 139, 140, 129, 144, 135,
                143, 135, 140, 150, 238})
        + decrypt_string.decrypt(new int[]{6592, 169, 164})
        + decrypt_string.decrypt(new int[]{22223, 239, 155, 138, 151, 155, 239, 154, 129, 134, 158, 154, 138, 227})
        + decrypt_string.decrypt(new int[]{37125, 115, 100, 105, 112, 96})
        + decrypt_string.decrypt(new int[]{47205, 69, 49, 32, 61, 49, 69, 73})
        + decrypt_string.decrypt(new int[]{46750, 249, 251, 240, 193, 234, 247, 243, 251})
        + decrypt_string.decrypt(new int[]{29599, 191, 203, 218, 199, 203, 191, 179, 191})
        + decrypt_string.decrypt(new int[]{54382, 28, 11, 26, 28, 23})
        + decrypt_string.decrypt(new int[]{34669, 77, 36, 35, 57, 40, 42, 40, 63, 77, 9, 8, 11, 12, 24, 1, 25, 77, 93,
                77, 65, 77})
        + decrypt_string.decrypt(new int[]{17828, 193, 202, 199, 214, 221, 212, 208})
        + decrypt_string.decrypt(new int[]{46803, 243, 154, 157, 135, 150, 148, 150, 129, 243, 183, 182, 181, 178, 166,
                191, 167, 243, 227})
        + decrypt_string.decrypt(new int[]{14100, 61});
    }

    /**
     * Static and stateless: it concatenates fixed fragments around tableName into one statement
     * string.
     */
    public static String buildReportUrl(String tableName) {
        return decrypt_string.decrypt(new int[]{35146, 11, 6, 30, 15, 24, 106, 30, 11, 8, 6, 15, 106})
                + tableName + decrypt_string.decrypt(new int[]{33118, 126, 31, 26, 26, 126, 29, 17, 18, 11, 19, 16,
                126})
        + decrypt_string.decrypt(new int[]{7318, 243, 248, 245, 228, 239, 230, 226})
        + decrypt_string.decrypt(new int[]{17853, 157, 244, 243, 233, 248, 250, 248, 239, 157, 217, 216, 219, 220,
                200, 209, 201, 157, 141});
    }

    /**
     * Splits values into batches of min(limit, 1000) and wraps each batch in one clause on
     * columnName; clauses are joined with a separator picked by includeString. For example, 2,500
     * values with limit 1000 give 3 batches (1000, 1000, 500), while 2,000 values give 2. limit
     * must be positive, because a maxSize of 0 divides by zero.
     */
    private static String buildInClause(String columnName, List<?> values, int limit, boolean includeString) {
        String operator = includeString ? decrypt_string.decrypt(new int[]{42369, 161, 200, 207, 161})
                : decrypt_string.decrypt(new int[]{35493, 133, 235, 234, 241, 133, 236, 235, 133});
        String separator = includeString ? decrypt_string.decrypt(new int[]{50362, 154, 245, 232, 154})
                : decrypt_string.decrypt(new int[]{50024, 72, 41, 38, 44, 72});

        int maxSize = Math.min(limit, 1000); // at most 1000 values per batch
        StringBuilder sb = new StringBuilder();

        int total = values.size();
        // Ceiling division: adds a final partial batch when total is not a multiple of maxSize.
        int batchCount = (total % maxSize == 0) ? (total / maxSize) : (total / maxSize + 1);

        for (int i = 0; i < batchCount; i++) {
            int start = i * maxSize;
            int end = Math.min(start + maxSize, total);

            List<?> subList = values.subList(start, end);
            // Each batch holds at least one value, so the fallback only applies when the joined
            // text is empty, such as a single empty-string value.
            String joined = defaultIfEmpty(TextUtils.join(decrypt_string.decrypt(new int[]{35377, 22, 29, 22}),
                    subList), decrypt_string.decrypt(new int[]{65246}));

            // The separator goes only between batches, never before the first.
            if (i != 0) {
                sb.append(separator);
            }

            sb.append(columnName).append(operator).append(decrypt_string.decrypt(new int[]{1511, 207, 192}))
                    .append(joined).append(decrypt_string.decrypt(new int[]{32784, 55, 57}));
        }

        // With no values, batchCount is 0 and the builder stays empty, so the result is
        // columnName, the operator and a fixed suffix.
        return defaultIfEmpty(sb.toString(), columnName + operator
                + decrypt_string.decrypt(new int[]{43422, 182, 185, 185, 183}));
    }

    private static String defaultIfEmpty(String value, String defaultValue) {
        // TextUtils.isEmpty treats null and "" alike, so either yields defaultValue.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

}
