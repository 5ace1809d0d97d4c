package com.qq.e.comm.plugin.request;

import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Runs requests in priority order; RequestScheduler is the implementation. */
public interface RequestPriority {
    /** Request priorities; a lower number runs first. */
    enum HttpConstants {
        PRIORITY_HIGH(0), HIGH(1), NORMAL(2), DEFAULT(2), DEFAULT_PRIORITY(2), LOW(3);

        private final int priority;

        HttpConstants(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    Future<HttpResponse2> submit(HttpRequest request);

    Future<HttpResponse2> submitWithPriority(HttpRequest request, HttpConstants priority);

    void enqueue(HttpRequest request, HttpConstants priority, HttpListener listener);

    void enqueueOn(HttpRequest request, HttpConstants priority, HttpListener listener, Executor executor);
}
