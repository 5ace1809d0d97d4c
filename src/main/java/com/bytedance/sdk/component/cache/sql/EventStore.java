package com.bytedance.sdk.component.cache.sql;

import com.bytedance.sdk.component.event.api.Request2;

import java.util.List;

/** A database table of events of one state and kind. */
public interface EventStore {
    String getTableName();

    boolean accept(Request2 event);

    /** The stored events, ordered, at most limit. */
    List<Request2> loadEvents(String order, int limit);

    /** One page of stored events for the given upload mode. */
    List<Request2> queryEvents(int pageSize, String order, int mode);

    /** Deletes the events' rows and returns a result text. */
    String delete(List<Request2> events);
}
