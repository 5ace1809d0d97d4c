package com.bytedance.sdk.component.store;

import com.bytedance.sdk.component.event.api.RequestContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tracking-URL sender of each event log, made on first use. */
public class TaskDispatcher {
    private static final Map<String, TaskDispatcher> instances = new ConcurrentHashMap<>();

    private final EventManager manager;

    private TaskDispatcher(RequestContext config) {
        this.manager = new RetryEventManager(new CacheStore(config), config);
    }

    public static TaskDispatcher get(RequestContext config) {
        String key = config == null || config.getName() == null ? "" : config.getName();
        TaskDispatcher dispatcher = instances.get(key);
        if (dispatcher == null) {
            synchronized (TaskDispatcher.class) {
                dispatcher = instances.get(key);
                if (dispatcher == null) {
                    dispatcher = new TaskDispatcher(config);
                    instances.put(key, dispatcher);
                }
            }
        }
        return dispatcher;
    }

    /** Sends each URL of the list; tag fills the session placeholders. */
    public void track(String tag, List<String> urls, boolean replaceRandom, Map<String, String> extra) {
        manager.sendEvents(tag, urls, replaceRandom, extra);
    }

    /** Resends the stored URLs with event as the session value. */
    public void dispatchEvent(String event) {
        manager.flushEvents(event);
    }

    /** Resends the stored URLs. */
    public void flush() {
        manager.flushEvents(null);
    }
}
