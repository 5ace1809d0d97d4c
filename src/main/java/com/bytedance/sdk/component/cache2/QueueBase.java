package com.bytedance.sdk.component.cache2;

import com.bytedance.sdk.component.event.api.Request2;

import java.util.List;

/** One store of the event log (a memory queue or a database table) holding the events it accepts. */
public abstract class QueueBase<T extends Request2> {
    public abstract void insert(T item);

    /** Handles the result code of a sent batch (deleting the events once they are delivered). */
    public abstract BatchResult processBatch(int code, List<T> items);

    /** Up to one page of stored events, leaving out those whose ids are in keys. */
    public abstract List<Request2> findMatching(int code, Request2 request, List<String> keys, String source);

    /** True when the store holds enough events for a batch. */
    public abstract boolean tryHandle(int code, String source, Request2 request);

    public abstract boolean hasPending(String source);
}
