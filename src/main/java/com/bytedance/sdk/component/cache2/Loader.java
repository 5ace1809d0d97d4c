package com.bytedance.sdk.component.cache2;

import com.bytedance.sdk.component.event.api.Request2;

import java.util.List;

/** A chain of stores the dispatch thread writes events to and reads batches from. */
public interface Loader {
    void dispatch(Request2 request, int flag);

    BatchResult executeAll(int code, List<Request2> events);

    List<Request2> query(int code, Request2 request, List<String> excluded);

    boolean tryHandle(int code, boolean replace, String source, Request2 request);

    List<Request2> queryByName(int code, Request2 request, String source);
}
