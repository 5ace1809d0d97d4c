/*
 * Creates one persistent event store for each storage kind enabled for the config, each bound to
 * the Android context and to a range limit taken from the config. Stores and their limits are kept
 * in fields, and the stores are also kept in a list in creation order. dispatch timestamps a
 * request once and inserts it into every store. Batch execution, lookups and handling consult the
 * stores in list order and stop at the first one that succeeds.
 */
package com.bytedance.sdk.component.cache2;

import android.content.Context;

import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.event.impl.cache.db.sql.BufferedEventStore;
import com.bytedance.sdk.component.cache.sql.EventCache;
import com.bytedance.sdk.component.cache.sql.EventTableCache;
import com.bytedance.sdk.component.event.impl.cache.db.sql.LimitedEventStore;
import com.bytedance.sdk.component.cache.sql.PendingEventStore;
import com.bytedance.sdk.component.cache.sql.SqlCacheStore;
import com.bytedance.sdk.component.cache.sql.SqlEventStore;
import com.bytedance.sdk.component.event.core.cache.DispatchController;
import com.bytedance.sdk.component.event.core.cache.PageLimits;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.TaskMonitor;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class SenderChain implements Loader {
    /**
     * Same order as creation, which decides which store gets the first chance in every lookup and
     * batch call.
     */
    private List<PendingEventStore> senders = new ArrayList<>();
    private RequestContext config;
    /**
     * Each RangeLimit field holds the limit given to the store declared right after it. Both
     * fields of a pair are set only when that storage kind is enabled and stay null otherwise.
     */
    private RangeLimit netSender;
    private SqlEventStore queueSender;
    private RangeLimit cacheSender;
    private LimitedEventStore httpSender;
    private RangeLimit sqlSender;
    private EventTableCache memSender;
    private RangeLimit fileSender;
    private EventCache logSender;
    private RangeLimit reportSender;
    private SqlCacheStore recordSender;
    private RangeLimit prefSender;
    private BufferedEventStore bundleSender;

    public SenderChain(RequestContext config) {
        this.config = config;
        Context context = config.getContext();
        if (PageLimits.isSqlEventStoreEnabled(config)) {
            netSender = this.config.getSqlEventLimit();
            queueSender = new SqlEventStore(context, netSender, this.config);
            senders.add(queueSender);
        }
        if (PageLimits.isLimitedStoreEnabled(config)) {
            // A custom limit, when present, replaces the default limit for the limited store only.
            if (this.config.getCustomLimit() != null) {
                cacheSender = this.config.getCustomLimit();
            } else {
                cacheSender = this.config.getDefaultLimit();
            }
            httpSender = new LimitedEventStore(context, cacheSender, this.config);
            senders.add(httpSender);
        }
        if (PageLimits.isEventCacheEnabled(config)) {
            fileSender = this.config.getDefaultLimit();
            logSender = new EventCache(context, fileSender, this.config);
            senders.add(logSender);
        }
        if (PageLimits.isSqlCacheStoreEnabled(config)) {
            reportSender = this.config.getDefaultLimit();
            recordSender = new SqlCacheStore(context, reportSender, this.config);
            senders.add(recordSender);
        }
        if (PageLimits.isTableCacheEnabled(config)) {
            sqlSender = this.config.getTableCacheLimit();
            memSender = new EventTableCache(context, sqlSender, this.config);
            senders.add(memSender);
        }
        if (PageLimits.isBufferedStoreEnabled(config)) {
            prefSender = this.config.getBufferedLimit();
            bundleSender = new BufferedEventStore(context, prefSender, this.config);
            senders.add(bundleSender);
        }
    }

    @Override
    public void dispatch(Request2 request, int flag) {
        // A null request is dropped silently, without any stats being recorded.
        if (request == null) return;
        // The timestamp is set once before the loop, so every store sees the same time. A throw
        // from any store stops the remaining stores from getting the request and counts as a
        // single insert error.
        try {
            request.setTimestamp(System.currentTimeMillis());
            for (PendingEventStore sender : senders) {
                sender.insert(request);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            TaskMonitor.record(DispatchController.StatsCounters.insertError(), 1, config);
        }
    }

    @Override
    public BatchResult executeAll(int filter, List<Request2> events) {
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{34555, 159, 153, 184, 154, 152, 147, 158, 219, 147, 154, 149, 159, 151, 158, 169, 158, 136, 142, 151, 143, 219, 136, 143, 154, 137, 143}), config);
        BatchResult result = null;
        for (PendingEventStore sender : senders) {
            result = sender.processBatch(filter, events);
            // Stops at the first store that reports the batch handled, so later stores never see
            // it.
            if (result.isHandled()) {
                break;
            }
        }
        LogHelper.logDebug(decrypt_string.decrypt(new int[]{30094, 234, 236, 205, 239, 237, 230, 235, 174, 230, 239, 224, 234, 226, 235, 220, 235, 253, 251, 226, 250, 174, 235, 224, 234}), config);
        return result;
    }

    /**
     * Not part of the Loader methods; it passes its arguments to findEvents in a different order
     * (attempt, nextApp, header). It returns the first non-empty list, or null.
     */
    public List<Request2> findFirst(Request2 header, int nextApp, int attempt) {
        for (PendingEventStore sender : senders) {
            List<Request2> result = sender.findEvents(attempt, nextApp, header);
            if (result != null && result.size() != 0) {
                return result;
            }
        }
        return null;
    }

    @Override
    public List<Request2> query(int nextApp, Request2 header, List<String> urls) {
        for (PendingEventStore sender : senders) {
            List<Request2> result = sender.findMatching(nextApp, header, urls, decrypt_string.decrypt(new int[]{25527, 211, 213}));
            if (result != null && result.size() != 0) {
                return result;
            }
        }
        return null;
    }

    @Override
    public boolean tryHandle(int nextApp, boolean replace, String cacheName, Request2 header) {
        for (PendingEventStore sender : senders) {
            if (sender.tryHandle(nextApp, cacheName, header)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<Request2> queryByName(int filter, Request2 urlsList, String header) {
        return null;
    }
}
