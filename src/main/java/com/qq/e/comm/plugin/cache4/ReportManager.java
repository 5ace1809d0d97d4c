package com.qq.e.comm.plugin.cache4;

import android.content.Context;

import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.Collections;

/**
 * The SDK's report entry point. A report is an event id, the ad context it is about, up to two
 * numbers and free-form data; it becomes a ReportEvent, gets its hash list from SwitchManager and
 * is stored in the event table, from which batches are built for upload. Prebuilt entries go in
 * the same way: a ReportEvent into the event table, any other entry into the cache table.
 *
 * The many report names that callers use are all this one report with the same argument shape:
 * (id, context[, value1[, value2]][, data]).
 */
public class ReportManager {
    private static final String TAG = "ReportManager";

    private ReportManager() {
    }

    /** Opens the record tables, so that the first report does not pay for it. */
    public static void init() {
        Context context = appContext();
        if (context != null) {
            PluginDbHelper helper = PluginDbHelper.getInstance(context);
            helper.getFirstTable().init(helper);
            helper.getSecondTable().init(helper);
        }
    }

    /** Stores a prebuilt entry; realtime entries are the same entries, sent with the next batch. */
    public static void report(BaseParams params, boolean realtime) {
        report(params);
    }

    /** Stores a prebuilt entry. */
    public static void report(BaseParams params) {
        if (params == null) {
            return;
        }
        SwitchManager.applyParams(params);
        Context context = appContext();
        if (context == null) {
            SdkLogger.log(TAG, "no context, dropped " + params.getId());
            return;
        }
        PluginDbHelper helper = PluginDbHelper.getInstance(context);
        if (params instanceof ReportEvent) {
            AdRecord record = ReportBatch.fetchEvent((ReportEvent) params);
            if (record != null) {
                helper.getFirstTable().insert(Collections.singletonList(record));
            }
        } else if (params instanceof ParamsBuilder) {
            ReportItem item = CacheBatch.fetchItem((ParamsBuilder) params);
            if (item != null) {
                helper.getSecondTable().insert(Collections.singletonList(item));
            }
        }
    }

    /**
     * Builds and stores an event. After the context come, in order, the first number, the second
     * number and the data; any of them may be left out from the end, the data may also follow
     * right after the first number, and nulls are skipped.
     */
    public static void report(int id, ReportParams context, Object... values) {
        ReportEvent event = new ReportEvent(id);
        event.setParams(context);
        int numbers = 0;
        if (values != null) {
            for (Object value : values) {
                if (value instanceof ReportParams2) {
                    event.setData((ReportParams2) value);
                } else if (value instanceof Number || value instanceof Boolean) {
                    int number = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : ((Number) value).intValue();
                    event.put(numbers == 0 ? "v1" : "v2", number);
                    numbers++;
                } else if (value == null) {
                    numbers++;
                }
            }
        }
        report(event);
    }

    public static void reportEvent(BaseParams params) {
        report(params);
    }

    public static void reportEvent(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void send(BaseParams params) {
        report(params);
    }

    public static void enqueue(BaseParams params) {
        report(params);
    }

    public static void reportPerformance(BaseParams params) {
        report(params);
    }

    public static void reportValue(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportValues(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportWithParams(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportWithInfo(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportWithValue(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportWithResult(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportState(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportStat(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportFailure(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportError(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportCount(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportCode(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportDirect(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportBasic(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportBasicCount(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportImmediately(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportStart(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void reportNow(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void sendAction(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    public static void sendResult(int id, ReportParams context, Object... values) {
        report(id, context, values);
    }

    private static Context appContext() {
        try {
            return PluginRuntime.getInstance().getAppContext();
        } catch (Throwable t) {
            return null;
        }
    }
}
