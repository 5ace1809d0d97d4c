package com.bytedance.sdk.component.cache2;

import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.stats2.LogHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The dispatch thread's loader: a memory chain (QueueSenderChain) in front of the database chain
 * (SenderChain). It remembers the ids of the events it has handed out and not yet seen a result
 * for, so a later read from the database leaves them out.
 */
public class ItemCache implements Loader {
    private final Queue<String> handedOut = new ConcurrentLinkedQueue<>();
    private final RequestContext config;
    private final Loader memory;
    private final SenderChain database;

    public ItemCache(RequestContext config) {
        this.config = config;
        this.memory = new QueueSenderChain(handedOut, config);
        this.database = new SenderChain(config);
    }

    /** Type 5 and a log that is not ready skip the memory chain; the database chain gets every event. */
    @Override
    public synchronized void dispatch(Request2 request, int flag) {
        if (request == null) return;
        ConfigSettings settings = config.getSettings();
        if (flag != 5 && settings != null && settings.isReady(config.getContext())) {
            memory.dispatch(request, flag);
        }
        database.dispatch(request, flag);
    }

    /** Forgets the batch's ids, then lets both chains handle the result; the database chain's result is returned. */
    @Override
    public synchronized BatchResult executeAll(int code, List<Request2> events) {
        try {
            for (Request2 request : events) {
                handedOut.remove(request.getId());
            }
        } catch (Throwable t) {
            LogHelper.logError("executeAll: " + t.getMessage(), config);
        }
        try {
            memory.executeAll(code, events);
        } catch (Throwable t) {
            LogHelper.logError("memory executeAll: " + t.getMessage(), config);
        }
        try {
            return database.executeAll(code, events);
        } catch (Exception e) {
            BatchResult result = new BatchResult();
            result.setSuccess(false);
            result.setMessage("database executeAll: " + e.getMessage());
            return result;
        }
    }

    @Override
    public List<Request2> query(int code, Request2 request, List<String> excluded) {
        return null;
    }

    @Override
    public synchronized boolean tryHandle(int code, boolean replace, String source, Request2 request) {
        if (memory.tryHandle(code, replace, source, request)) {
            return true;
        }
        return (code == 1 || code == 2) && database.tryHandle(code, replace, source, request);
    }

    /**
     * The memory chain is asked first. Only when it has nothing is the database read, without the
     * events already handed out. For codes 1 and 2 a memory batch is topped up from the database.
     */
    @Override
    public synchronized List<Request2> queryByName(int code, Request2 request, String source) {
        List<Request2> result = memory.query(code, request, null);
        if (result == null || result.isEmpty()) {
            List<String> excluded = new ArrayList<>(handedOut);
            result = database.query(code, request, excluded);
            if (result != null && !result.isEmpty()) {
                Map<String, Request2> byId = new LinkedHashMap<>();
                for (Request2 r : result) {
                    byId.put(r.getId(), r);
                }
                for (String id : excluded) {
                    byId.remove(id);
                }
                result = new ArrayList<>(byId.values());
            }
        } else if (code == 1 || code == 2) {
            List<Request2> more = database.findFirst(result.get(0), result.size(), code);
            if (more != null && !more.isEmpty()) {
                Map<String, Request2> byId = new LinkedHashMap<>();
                for (Request2 r : more) {
                    if (!handedOut.contains(r.getId())) {
                        byId.put(r.getId(), r);
                    }
                }
                for (Request2 r : result) {
                    byId.put(r.getId(), r);
                }
                result = new ArrayList<>(byId.values());
            }
        }
        if (result == null || result.isEmpty()) {
            return new ArrayList<>();
        }
        for (Request2 r : result) {
            handedOut.offer(r.getId());
        }
        return result;
    }
}
