/*
 * Reads and deletes cached event rows in a database table reached through ProviderHelper, as a
 * PendingEventStore whose table name comes from the RequestContext's database config. queryEvents
 * reads one clamped page of rows and decodes flagged payloads. It turns each non-empty payload
 * into a CacheEntry, and collects the keys of empty ones in staleKeys so they are purged once the
 * cursor is closed; for upload types 1 and 2 it then evicts old rows. delete, removeStaleKeys and
 * markDeleted build statements whose key lists come from buildInClause and send them through
 * ProviderHelper.notifyChange. Errors in row parsing and cleanup are swallowed rather than thrown.
 */
package com.bytedance.sdk.component.cache.sql;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.event.core.cache.DispatchController;
import com.bytedance.sdk.component.event.core.cache.PageLimits;
import com.bytedance.sdk.component.model.CacheEntry;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.TaskMonitor;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.provider2.ProviderHelper;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SqlCacheStore extends PendingEventStore {
    /**
     * Shared instance state: keys of rows whose payload came back empty during the current
     * queryEvents call, cleared at the start of each query and again after a purge completes.
     */
    protected List<String> staleKeys = new ArrayList<>();
    /**
     * Not null once the constructor returns, because a null argument is replaced with
     * RangeLimit.createDefault(); loadEvents uses its max as the requested page size.
     */
    private RangeLimit params;
    protected RequestContext cacheConfig;

    /**
     * The null substitution appears twice because the super call must come first and cannot assign
     * the field; both sides end up with a usable RangeLimit.
     */
    public SqlCacheStore(Context context, RangeLimit param, RequestContext cacheConfig) {
        super(context, cacheConfig, param == null ? RangeLimit.createDefault() : param);
        this.params = param;
        this.cacheConfig = cacheConfig;
        if (this.params == null) {
            this.params = RangeLimit.createDefault();
        }
    }

    @Override
    public boolean accept(Request2 request) {
        return StatsReporter.isOneTwo(request);
    }

    /**
     * Stamped onto every CacheEntry built in queryEvents as its state.
     */
    public byte scheduleFlush() {
        return 1;
    }

    /**
     * Stamped onto every CacheEntry built in queryEvents as its kind.
     */
    public byte getScope() {
        return 2;
    }

    @Override
    public String getTableName() {
        // Read on every call, so cacheConfig must hold a database config before any query or
        // delete runs.
        return this.cacheConfig.getDatabaseConfig().getStatsTable();
    }

    @Override
    public List<Request2> queryEvents(int pageSize, String order, int uploadType) {
        // The resolved size is clamped to 1..100: for example, 0 or a negative value becomes 1,
        // and 250 becomes 100.
        long pageState = PageLimits.resolvePageSize(pageSize, this.getContext(), this.cacheConfig);
        if (pageState <= 0) {
            pageState = 1;
        } else if (pageState > 100) {
            pageState = 100;
        }
        // Passed in the sort-order position of the query, so the caller's order text is followed
        // by a fixed fragment and then the clamped page size.
        String sqlStatement = order + decrypt_string.decrypt(new int[]{57741, 173, 201, 200, 222, 206, 173, 225, 228, 224, 228, 249, 173}) + pageState;
        List<Request2> requestList = new ArrayList<>();
        // Cleared before reading so that keys left from an earlier call are not purged again.
        this.staleKeys.clear();
        // Asks for three columns, whose names are looked up again by getColumnIndex for each row
        // below.
        Cursor cursor = ProviderHelper.query(
                this.getContext(),
                this.getTableName(),
                new String[]{decrypt_string.decrypt(new int[]{2756, 173, 160}), decrypt_string.decrypt(new int[]{47490, 244, 227, 238, 247, 231}), decrypt_string.decrypt(new int[]{44059, 126, 117, 120, 105, 98, 107, 111})},
                null, null, null, null, sqlStatement, this.cacheConfig
        );

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    try {
                        String key = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{2756, 173, 160})));
                        String data = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{47490, 244, 227, 238, 247, 231})));
                        int encrypt = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{44059, 126, 117, 120, 105, 98, 107, 111})));
                        // A flag of 1 means the stored payload must go through the settings
                        // decoder first; any other value is used as read.
                        if (encrypt == 1) {
                            data = this.cacheConfig.getSettings().decode(data);
                        }

                        // A row that is empty after decoding yields no entry; its key is only
                        // queued for deletion.
                        if (TextUtils.isEmpty(data)) {
                            this.staleKeys.add(key);
                        } else if (requestList.size() > 100) {
                            break;
                        } else {
                            JSONObject payload = new JSONObject(data);
                            CacheEntry entry = new CacheEntry(key, payload);
                            entry.setKind(this.getScope());
                            entry.setState(scheduleFlush());
                            requestList.add(entry);
                        }
                    } catch (Throwable ignored) {
                        // 跳过无法解析的行
                    }
                }
            } finally {
                // Cleanup runs even when the loop ends by break: close the cursor, purge stale
                // keys, then evict. Any exception here is swallowed so the collected list is still
                // returned.
                if (cursor != null) {
                    try {
                        cursor.close();
                        if (!this.staleKeys.isEmpty()) {
                            this.removeStaleKeys(this.staleKeys);
                            this.staleKeys.clear();
                        }

                        // Eviction is skipped for other upload types, and evict does nothing when
                        // no entries were read; the product of the constants is 604,800,000 ms,
                        // which fits in an int.
                        if (uploadType == 2 || uploadType == 1) {
                            // 清理一周前的数据.
                            this.evict(requestList, 5, 1000 * 60 * 60 * 24 * 7);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        return requestList;
    }

    /**
     * Logs the count, deletes the given keys in IN groups of at most 1000 quoted values, records
     * the count with TaskMonitor, then calls removeEvents with the same list.
     */
    protected void removeStaleKeys(List<String> keys) {
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{26709, 5, 20, 17, 25, 1}), this.getTableName() + decrypt_string.decrypt(new int[]{36869, 37, 118, 113, 100, 113, 118, 37, 119, 96, 117, 106, 37, 97, 96, 105, 96, 113, 96, 63, 37}) + keys.size(), this.cacheConfig);
        String delets = decrypt_string.decrypt(new int[]{57275, 255, 254, 247, 254, 239, 254, 155, 253, 233, 244, 246, 155}) + this.getTableName() + decrypt_string.decrypt(new int[]{52293, 101, 18, 13, 0, 23, 0, 101}) + buildInClause(decrypt_string.decrypt(new int[]{59870, 183, 186}), keys, 1000, true);
        ProviderHelper.notifyChange(this.getContext(), delets, this.cacheConfig);
        TaskMonitor.record(DispatchController.StatsCounters.emptyDataDeleted(), keys.size(), this.cacheConfig);
        this.removeEvents(keys);
    }

    @Override
    public List<Request2> loadEvents(String period, int upload) {
        if (this.params == null) {
            return new ArrayList<>();
        }
        // The configured max goes through queryEvents' clamp, so the result never has fewer than
        // one page slot or more than 100.
        return this.queryEvents(this.params.getMax(), period, upload);
    }

    @Override
    public String delete(List<Request2> requests) {
        // A null or empty list returns a fixed message without touching the store.
        if (requests == null || requests.size() == 0) {
            return decrypt_string.decrypt(new int[]{8405, 185, 188, 166, 161, 245, 188, 166, 245, 176, 184, 165, 161, 172});
        }
        List<String> ids = new LinkedList<>();
        for (Request2 request : requests) {
            ids.add(request.getId());
            // Each request is passed to StatsReporter.logDetail while its id is collected.
            StatsReporter.logDetail(request, cacheConfig);
        }
        String message = this.getTableName() + decrypt_string.decrypt(new int[]{12488, 232, 187, 188, 169, 188, 187, 232, 186, 173, 184, 167, 232, 172, 173, 164, 173, 188, 173, 242, 232}) + ids.size();
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{60847, 255, 238, 235, 227, 251}), message, cacheConfig);
        String delete = decrypt_string.decrypt(new int[]{42237, 185, 184, 177, 184, 169, 184, 221, 187, 175, 178, 176, 221}) + this.getTableName() + decrypt_string.decrypt(new int[]{3777, 225, 150, 137, 132, 147, 132, 225}) + buildInClause(decrypt_string.decrypt(new int[]{13510, 175, 162}), ids, 1000, true);
        // The value returned by notifyChange for the delete statement is what this method returns.
        String tableName = ProviderHelper.notifyChange(this.getContext(), delete, this.cacheConfig);
        this.removeEvents(ids);
        return tableName;
    }

    private void deleteExpired(int limit, long ttlMillis) {
        // The cutoff is the current time minus the TTL; for example, at 1,000,000,000,000 ms with
        // a TTL of 604,800,000 ms it is 999,395,200,000.
        long originTime = System.currentTimeMillis() - ttlMillis;
        ProviderHelper.delete(
                this.getContext(),
                this.getTableName(),
                decrypt_string.decrypt(new int[]{59781, 226, 224, 235, 218, 241, 236, 232, 224, 165, 185, 186, 165, 202, 215, 165, 247, 224, 241, 247, 252, 165, 187, 186}),
                new String[]{originTime + decrypt_string.decrypt(new int[]{21454}), limit + decrypt_string.decrypt(new int[]{21454})},
                this.cacheConfig
        );
    }

    /**
     * Runs only when the list is non-empty; any exception is swallowed, and if markDeleted throws,
     * deleteExpired is skipped.
     */
    public void evict(List<Request2> requests, int limit, long ttlMillis) {
        try {
            if (requests == null || requests.size() == 0) {
                return;
            }
            this.markDeleted(requests);
            this.deleteExpired(limit, ttlMillis);
        } catch (Exception e) {
            // 忽略错误
        }
    }

    private void markDeleted(List<Request2> requests) {
        List<String> ids = new LinkedList<>();
        for (Request2 request : requests) {
            ids.add(request.getId());
        }
        // Assembled from the table name and fixed fragments; the id condition is appended next
        // from buildInClause.
        String uri = decrypt_string.decrypt(new int[]{32452, 145, 148, 128, 133, 144, 129, 228}) + this.getTableName() + decrypt_string.decrypt(new int[]{64252, 220, 175, 185, 168, 220}) + decrypt_string.decrypt(new int[]{26408, 90, 77, 92, 90, 81}) + decrypt_string.decrypt(new int[]{63302, 102, 123, 102}) + decrypt_string.decrypt(new int[]{26408, 90, 77, 92, 90, 81}) + decrypt_string.decrypt(new int[]{26787, 136, 146}) + decrypt_string.decrypt(new int[]{25666, 98, 21, 10, 7, 16, 7, 98});
        String delets = uri + buildInClause(decrypt_string.decrypt(new int[]{14192, 25, 20}), ids, 1000, true);
        ProviderHelper.notifyChange(this.getContext(), delets, this.cacheConfig);
    }

    /**
     * Static and free of instance state; it places se between fixed statement fragments.
     */
    public static String buildPageSql(String se) {
        return decrypt_string.decrypt(new int[]{47985, 50, 35, 52, 48, 37, 52, 81, 37, 48, 51, 61, 52, 81, 56, 55, 81, 63, 62, 37, 81, 52, 41, 56, 34, 37, 34, 81})
                + se
                + decrypt_string.decrypt(new int[]{33596, 28, 20, 99, 85, 88, 28, 117, 114, 104, 121, 123, 121, 110, 28, 108, 110, 117, 113, 125, 110, 101, 28, 119, 121, 101, 28, 125, 105, 104, 115, 117, 114, 127, 110, 121, 113, 121, 114, 104, 16})
                + decrypt_string.decrypt(new int[]{59133, 148, 153})
                + decrypt_string.decrypt(new int[]{13664, 64, 52, 37, 56, 52, 64, 53, 46, 41, 49, 53, 37, 76})
                + decrypt_string.decrypt(new int[]{28505, 47, 56, 53, 44, 60})
                + decrypt_string.decrypt(new int[]{43763, 211, 167, 182, 171, 167, 211, 223})
                + decrypt_string.decrypt(new int[]{8748, 75, 73, 66, 115, 88, 69, 65, 73})
                + decrypt_string.decrypt(new int[]{45776, 240, 132, 149, 136, 132, 240, 252, 240})
                + decrypt_string.decrypt(new int[]{35824, 130, 149, 132, 130, 137})
                + decrypt_string.decrypt(new int[]{50248, 104, 1, 6, 28, 13, 15, 13, 26, 104, 44, 45, 46, 41, 61, 36, 60, 104, 120, 104, 100, 104})
                + decrypt_string.decrypt(new int[]{45250, 167, 172, 161, 176, 187, 178, 182})
                + decrypt_string.decrypt(new int[]{58718, 126, 23, 16, 10, 27, 25, 27, 12, 126, 58, 59, 56, 63, 43, 50, 42, 126, 110})
                + decrypt_string.decrypt(new int[]{308, 29});
    }

    /**
     * Static and free of instance state; it places cacheKey between fixed statement fragments.
     */
    public static String buildUpdateSql(String cacheKey) {
        return decrypt_string.decrypt(new int[]{44543, 190, 179, 171, 186, 173, 223, 171, 190, 189, 179, 186, 223})
                + cacheKey
                + decrypt_string.decrypt(new int[]{44580, 4, 101, 96, 96, 4, 103, 107, 104, 113, 105, 106, 4})
                + decrypt_string.decrypt(new int[]{27968, 37, 46, 35, 50, 57, 48, 52})
                + decrypt_string.decrypt(new int[]{20079, 79, 38, 33, 59, 42, 40, 42, 61, 79, 11, 10, 9, 14, 26, 3, 27, 79, 95});
    }

    /**
     * Splits values into groups of at most min(maxCount, 1000), writes one field condition per
     * group, and joins the conditions with the conjunction chosen by isString.
     */
    private static String buildInClause(String field, List<?> values, int maxCount, boolean isString) {
        if (isString == true) {
            field += decrypt_string.decrypt(new int[]{35428, 68, 45, 42, 68});
        } else {
            field += decrypt_string.decrypt(new int[]{17426, 50, 92, 93, 70, 50, 91, 92, 50});
        }
        String conjunction = isString ? decrypt_string.decrypt(new int[]{3715, 163, 204, 209, 163}) : decrypt_string.decrypt(new int[]{17968, 16, 113, 126, 116, 16});
        // Caps the group size at 1000 even when the caller asks for more.
        int actualMaxCount = Math.min(maxCount, 1000);
        int size = values.size();
        // Ceiling division: 2500 values with a cap of 1000 give 2500 % 1000 = 500, so 2 + 1 = 3
        // groups, covering [0,1000), [1000,2000) and [2000,2500).
        int forCount = size % actualMaxCount == 0 ? size / actualMaxCount : size / actualMaxCount + 1;

        StringBuilder finalWhere = new StringBuilder();
        for (int i = 0; i < forCount; i++) {
            int startIndex = i * actualMaxCount;
            int endIndex = Math.min(startIndex + actualMaxCount, size);
            List<?> subValues = values.subList(startIndex, endIndex);

            String subWhere = TextUtils.join(decrypt_string.decrypt(new int[]{17801, 174, 165, 174}), subValues);
            // Only a group whose joined text is empty, such as a single empty string, falls back
            // to the fixed placeholder.
            subWhere = orDefault(subWhere, decrypt_string.decrypt(new int[]{13119}));
            if (i != 0) {
                finalWhere.append(conjunction);
            }
            finalWhere.append(field).append(decrypt_string.decrypt(new int[]{65051, 51, 60})).append(subWhere).append(decrypt_string.decrypt(new int[]{20256, 7, 9}));
        }
        // An empty list gives zero groups and an empty builder, so the result becomes the field
        // plus a fixed fallback fragment.
        return orDefault(finalWhere.toString(), field + decrypt_string.decrypt(new int[]{64144, 184, 183, 183, 185}));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either returns the fallback.
     */
    private static String orDefault(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
