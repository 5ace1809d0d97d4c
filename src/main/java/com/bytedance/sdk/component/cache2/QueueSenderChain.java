/*
 * Builds an ordered chain of filter queues, one for each storage kind that PageLimits reports as
 * enabled for the config, all sharing the same string queue and config. Inserts go to every queue
 * in the chain. Batch processing, queries and handling walk the chain in construction order and
 * stop at the first queue that handles the work or returns a non-empty result.
 */
package com.bytedance.sdk.component.cache2;

import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.queue.filter.BaseFilterQueue;
import com.bytedance.sdk.component.queue.filter.PrimaryFilterQueue;
import com.bytedance.sdk.component.queue.filter.QuaternaryFilterQueue;
import com.bytedance.sdk.component.queue.filter.QuinaryFilterQueue;
import com.bytedance.sdk.component.queue.filter.SecondaryFilterQueue;
import com.bytedance.sdk.component.queue.filter.SenaryFilterQueue;
import com.bytedance.sdk.component.queue.filter.TertiaryFilterQueue;
import com.bytedance.sdk.component.event.core.cache.PageLimits;
import com.bytedance.sdk.component.policy.RangeLimit;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class QueueSenderChain implements Loader {
    /**
     * Filled only by the constructor, in a fixed order: SQL event store, limited store, event
     * cache, SQL cache store, table cache, buffered store. It stays empty when no kind is enabled.
     */
    private List<BaseFilterQueue> handlers = new ArrayList<>();

    public QueueSenderChain(Queue<String> queue, RequestContext config) {
        if (PageLimits.isSqlEventStoreEnabled(config)) {
            handlers.add(new SenaryFilterQueue(config.getSqlEventLimit(), queue, config));
        }
        if (PageLimits.isLimitedStoreEnabled(config)) {
            config.getDefaultLimit();
            // A custom limit takes precedence, so the default limit applies only when
            // getCustomLimit returns null.
            RangeLimit httpLimits = config.getCustomLimit() != null ? config.getCustomLimit() : config.getDefaultLimit();
            handlers.add(new TertiaryFilterQueue(httpLimits, queue, config));
        }
        if (PageLimits.isEventCacheEnabled(config)) {
            handlers.add(new PrimaryFilterQueue(config.getDefaultLimit(), queue, config));
        }
        if (PageLimits.isSqlCacheStoreEnabled(config)) {
            handlers.add(new QuaternaryFilterQueue(config.getDefaultLimit(), queue, config));
        }
        if (PageLimits.isTableCacheEnabled(config)) {
            handlers.add(new SecondaryFilterQueue(config.getTableCacheLimit(), queue, config));
        }
        if (PageLimits.isBufferedStoreEnabled(config)) {
            handlers.add(new QuinaryFilterQueue(config.getBufferedLimit(), queue, config));
        }
    }

    @Override
    public void dispatch(Request2 header, int nextApp) {
        // Every enabled queue receives the same header; nextApp is not passed on.
        for (BaseFilterQueue handler : handlers) {
            handler.insert(header);
        }
    }

    @Override
    public BatchResult executeAll(int nextApp, List<Request2> headerCache) {
        BatchResult result = null;
        for (BaseFilterQueue handler : handlers) {
            result = handler.processBatch(nextApp, headerCache);
            if (result.isHandled()) {
                break;
            }
        }
        return result;
    }

    @Override
    public List<Request2> query(int nextApp, Request2 header, List<String> cacheName) {
        for (BaseFilterQueue handler : handlers) {
            List<Request2> result = handler.findMatching(nextApp, header, cacheName, decrypt_string.decrypt(new int[]{29291, 12, 14, 31}));
            if (result != null && result.size() != 0) {
                return result;
            }
        }
        return null;
    }

    @Override
    public boolean tryHandle(int nextApp, boolean replace, String cacheName, Request2 events) {
        for (BaseFilterQueue handler : handlers) {
            if (handler.tryHandle(nextApp, cacheName, events)) {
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
