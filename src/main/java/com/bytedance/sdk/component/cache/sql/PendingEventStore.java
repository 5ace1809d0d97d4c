/*
 * Buffers incoming events in memory and writes them to a provider-backed table in batches. insert
 * accepts an event, adds it to the buffer under the instance lock and schedules at most one
 * delayed flush on the shared handler. When the flush runs, it takes a copy of the buffer and
 * clears it under the same lock, then writes the copy outside the lock. The other methods read the
 * stored row count against the quota's min and max, look up stored events, and use a status code
 * to decide whether a sent batch is deleted.
 */
package com.bytedance.sdk.component.cache.sql;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.x.f.handler.HandlerHolder;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.bytedance.sdk.component.cache2.BatchResult;
import com.bytedance.sdk.component.cache2.QueueBase;
import com.bytedance.sdk.component.provider2.ProviderHelper;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.StatsReporter;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 管理事件的异步入队和延迟落库.
 */
public abstract class PendingEventStore extends QueueBase<Request2> implements EventStore {

    /**
     * Buffer of accepted events that have not been written yet; insert and flushTask change it
     * only while holding the instance lock.
     */
    protected final List<Request2> pendingEvents = new ArrayList<>();
    private final Context appContext;
    private RangeLimit quota;
    private RequestContext config;
    /**
     * Set when a flush is posted and cleared by flushTask, so a burst of inserts leads to one
     * delayed write rather than one per event.
     */
    private boolean scheduled = false;

    public PendingEventStore(Context ctx, RequestContext config, RangeLimit limit) {
        this.appContext = ctx;
        this.config = config;
        this.quota = limit;
    }

    /**
     * 返回本队列对应的数据表名.
     */
    public abstract String getTableName();

    /**
     * Runs on the handler thread and swaps the buffer out under the lock, so events inserted while
     * persist runs go into the emptied list and schedule a new flush because scheduled is already
     * false again.
     */
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            List<Request2> snapshot;
            synchronized (PendingEventStore.this) {
                // Nothing is buffered, so only the flag is reset and no write is made.
                if (pendingEvents.isEmpty()) {
                    scheduled = false;
                    return;
                }
                snapshot = new ArrayList<>(pendingEvents);
                pendingEvents.clear();
                scheduled = false;
            }
            // The write happens outside the lock so that insert is not blocked while the provider
            // stores the batch.
            persist(snapshot);
        }
    };

    public Context getContext() {
        return appContext;
    }

    public void persist(List<Request2> events) {
        ProviderHelper.insert(getContext(), getTableName(), events, config);
    }

    /**
     * Loads stored events for what, removes those whose id is listed in eventNames, and returns
     * what is left, or null when nothing is left.
     */
    @Override
    public List<Request2> findMatching(int what, Request2 sourceEvent, List<String> eventNames, String flag) {
        List<Request2> cached = loadEvents(decrypt_string.decrypt(new int[] { 25724, 35, 21, 24 }), what);
        boolean hasMatchedEvents = removeMatching(cached, eventNames);
        if (hasMatchedEvents) {
            LogHelper.logDebug(decrypt_string.decrypt(new int[] { 14984, 236, 234, 168 }) + flag
                    + decrypt_string.decrypt(new int[] { 50180, 36 }) + getTableName()
                    + decrypt_string.decrypt(new int[] { 5094, 198, 129, 131, 146, 198, 149, 143, 156, 131, 220 })
                    + cached.size(), config);
            return cached;
        }
        return null;
    }

    @Override
    public boolean hasPending(String eventName) {
        // With no quota this store never reports pending rows.
        if (quota == null)
            return false;
        int rowCount = countStoredRows();
        LogHelper.logInfo(decrypt_string.decrypt(new int[] { 7555, 224, 235, 230, 224, 232, 163, 229, 239, 246, 240,
                235, 163, 231 ,225, 163 }) + getTableName()
                + decrypt_string.decrypt(new int[] { 1236, 244, 183, 187, 161, 186, 160, 238 }) + rowCount, config);
        // A single stored row is enough to report pending events.
        return rowCount >= 1;
    }

    /**
     * Reports whether the table has reached the quota's minimum; for example, with a minimum of 10
     * and 12 stored rows it returns true, and with 9 rows it returns false.
     */
    @Override
    public boolean tryHandle(int reportType, String tag, Request2 sourceEvent) {
        if (quota == null)
            return false;
        int rowCount = countStoredRows();
        int maxEvents = quota.getMin();
        LogHelper.logInfo(decrypt_string.decrypt(new int[] { 59373, 142, 133, 136, 142, 134, 205, 137, 143, 205 })
                        + getTableName()
                        + decrypt_string.decrypt(new int[] { 20512, 0, 67, 79, 85, 78, 84, 26 })
                        + rowCount
                        + decrypt_string.decrypt(new int[] { 62009, 25, 116, 88, 65, 122, 88, 90, 81, 92, 122, 86, 76, 87, 77, 3 })
                        + maxEvents
                        + decrypt_string.decrypt(new int[] { 21252, 36, 105, 97, 119, 119, 101, 99, 97, 62 })
                        + StatsReporter.getLogTag(reportType),
                config);
        return rowCount >= maxEvents;
    }

    /**
     * 成功状态且事件属于本队列时, 按配额上限与 newRowCount 的差值查询事件; 否则返回 null.
     */
    public List<Request2> findEvents(int l, int newRowCount, Request2 sourceEvent) {
        // All four conditions must hold, including a success status code and an event this store
        // accepts; otherwise the result is null.
        if (quota != null && sourceEvent != null && StatsReporter.isSuccessCode(l) && accept(sourceEvent)) {
            int maxEvents = quota.getMax();
            // Asks only for the room left under the maximum; for example, with a max of 50 and
            // newRowCount 30 it queries 20 events, and with newRowCount 50 or more it returns
            // null.
            if (maxEvents > newRowCount) {
                return queryEvents(maxEvents - newRowCount, decrypt_string.decrypt(new int[] { 27147, 84, 98, 111 }), l);
            }
        }
        return null;
    }

    public BatchResult processBatch(int l, List<Request2> deployEntities) {
        BatchResult batchResult = new BatchResult();
        // 空列表/空元素/类型不匹配时不做清理。
        if (deployEntities == null || deployEntities.size() == 0 || deployEntities.get(0) == null || !accept(deployEntities.get(0))) {
            batchResult.setSuccess(false);
            return batchResult;
        }
        // Codes 200, -1 and -3 delete the batch from the table. Any other code keeps the rows and
        // puts the code in the message. Either way the result is marked successful.
        if (l == 200 || l == -1 || l == -3) {
            batchResult.setMessage(delete(deployEntities));
        } else {
            batchResult.setMessage(decrypt_string.decrypt(new int[] { 52178, 177 ,189 ,182 ,183 ,232 }) + l);
        }
        batchResult.setSuccess(true);
        return batchResult;
    }

    /**
     * Runs a one-column query and returns the int in the first column of the first row. A null
     * cursor, or any exception (including one from reading an empty cursor), gives 0.
     */
    public int countStoredRows() {
        Cursor cursor = null;
        try {
            cursor = ProviderHelper.query(getContext(), getTableName(),
                    new String[] { decrypt_string.decrypt(new int[] { 34323, 112, 124, 102, 125, 103, 59, 34, 58 }) },
                    null, null, null, null, null, config);
            if (cursor != null) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            // 查询失败时返回 0。
        } finally {
            // The cursor is closed on every path, and a failure while closing is ignored so that
            // the count still returns.
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception e) {
                    // 忽略关闭异常。
                }
        }
        return 0;
    }

    /**
     * Drops buffered events whose non-empty id is in eventNames. Null entries and events with an
     * empty id stay, and any Throwable is logged and swallowed.
     */
    protected void removeEvents(List<String> eventNames) {
        if (eventNames == null || eventNames.isEmpty()) {
            return;
        }
        try {
            Iterator<Request2> iterator = pendingEvents.iterator();
            while (iterator.hasNext()) {
                Request2 event = iterator.next();
                if (event == null) {
                    continue;
                }
                String tag = event.getId();
                if (!TextUtils.isEmpty(tag) && eventNames.contains(tag)) {
                    iterator.remove();
                }
            }
        } catch (Throwable e) {
            String errorMessage = getTableName() + decrypt_string.decrypt(new int[]{37691, 95, 94, 87, 94, 79, 94, 118, 94, 86, 119, 82, 72, 79, 1, 27}) + e.getMessage();
            String logTag = config.getName();
            LogHelper.logDebug(decrypt_string.decrypt(new int[]{65146, 62, 56, 51, 20, 9, 31, 8, 14, 55, 31, 23, 40, 31, 10, 21}), errorMessage , logTag);
        }
    }

    /**
     * Events this store does not accept, or that have a null extra or an empty id, are dropped
     * without notice.
     */
    public synchronized void insert(Request2 event) {
        if (!accept(event)) {
            return;
        }
        if (event.getExtra() == null || TextUtils.isEmpty(event.getId())) {
            return;
        }
        pendingEvents.add(event);
        // Called while still holding the lock, so the check and set of scheduled cannot interleave
        // with flushTask clearing it.
        scheduleFlush();
    }

    /**
     * 尚未调度时, 延迟提交一次落库任务.
     */
    private void scheduleFlush() {
        if (!scheduled) {
            // Every insert inside the delay window is written by this single task.
            HandlerHolder.getHandler().postDelayed(flushTask, HandlerHolder.getTimeoutMs());
            scheduled = true;
        }
    }

    /**
     * Removes, in place, the events whose non-empty id is in eventNames, and reports whether any
     * events remain.
     */
    private boolean removeMatching(List<Request2> list, List<String> eventNames) {
        if (list == null || list.isEmpty() || eventNames == null || eventNames.isEmpty()) {
            // With nothing to match against, the list is left unchanged; for example, a list of 3
            // with null names returns true, and an empty list returns false.
            return list != null && !list.isEmpty();
        }
        try {
            Iterator<Request2> iterator = list.iterator();
            while (iterator.hasNext()) {
                Request2 event = iterator.next();
                if (event == null) {
                    continue;
                }
                String tag = event.getId();
                if (!TextUtils.isEmpty(tag) && eventNames.contains(tag)) {
                    iterator.remove();
                }
            }
        } catch (Throwable e) {
            String errorMessage = decrypt_string.decrypt(new int[]{26966, 50, 51, 58, 51, 34, 51, 27, 51, 59, 26, 63, 37, 34, 108, 118}) + e.getMessage();
            LogHelper.logInfo(decrypt_string.decrypt(new int[]{24191, 59 ,61 ,54 ,17 ,12 ,26 ,13 ,11 ,50 ,26 ,18 ,45 ,26 ,15 ,16}), errorMessage, config);
        }
        // A Throwable during removal leaves the list partly filtered, and the result still
        // reflects its current size.
        return list != null && !list.isEmpty();
    }
}
