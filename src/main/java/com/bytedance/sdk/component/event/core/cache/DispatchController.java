package com.bytedance.sdk.component.event.core.cache;

import android.os.Handler;

import com.bytedance.sdk.component.cache.api.CacheController;
import com.bytedance.sdk.component.event.api.ConfigSettings;
import com.bytedance.sdk.component.event.api.Request2;
import com.bytedance.sdk.component.event.api.RequestContext;
import com.bytedance.sdk.component.request.dispatch.DispatchThread;
import com.bytedance.sdk.component.stats2.LogHelper;
import com.bytedance.sdk.component.stats2.TaskMonitor;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The dispatcher of one event log: events handed to loadRequest go into a priority queue that a
 * DispatchThread drains into the stores and uploads from. The retry state the upload path sets
 * (paused after a 509, stopping after a network failure) is kept here.
 */
public class DispatchController implements CacheController {
    /** Counters of the whole pipeline, reported by RequestStats. */
    public static class StatsCounters {
        private static final AtomicLong sendStarted = new AtomicLong();
        private static final AtomicLong sendFailed = new AtomicLong();
        private static final AtomicLong retryRecovered = new AtomicLong();
        private static final AtomicLong dispatchStart = new AtomicLong();
        private static final AtomicLong dispatchEvent = new AtomicLong();
        private static final AtomicLong scheduleEvent = new AtomicLong();
        private static final AtomicLong loopError = new AtomicLong();
        private static final AtomicLong startEvent = new AtomicLong();
        private static final AtomicLong stopEvent = new AtomicLong();
        private static final AtomicLong insertError = new AtomicLong();
        private static final AtomicLong deletedCount = new AtomicLong();
        private static final AtomicLong emptyDataDeleted = new AtomicLong();
        private static final AtomicLong identifiedEventCount = new AtomicLong();
        private static final AtomicLong queueWaitCount = new AtomicLong();
        private static final AtomicLong queueWaitTime = new AtomicLong();
        private static final AtomicLong processedItemCount = new AtomicLong();
        private static final AtomicLong storeDelay = new AtomicLong();
        private static final AtomicLong storeCount = new AtomicLong();
        private static final AtomicLong successTime = new AtomicLong();
        private static final AtomicLong successRequestCount = new AtomicLong();
        private static final AtomicLong successItemCount = new AtomicLong();
        private static final AtomicLong sentItemCount = new AtomicLong();
        private static final AtomicLong networkErrorItemCount = new AtomicLong();
        private static final AtomicLong serverErrorItemCount = new AtomicLong();
        private static final AtomicLong failureTime = new AtomicLong();
        private static final AtomicLong failureRequestCount = new AtomicLong();

        public static AtomicLong sendStarted() { return sendStarted; }
        public static AtomicLong sendFailed() { return sendFailed; }
        public static AtomicLong retryRecovered() { return retryRecovered; }
        public static AtomicLong dispatchStart() { return dispatchStart; }
        public static AtomicLong dispatchEvent() { return dispatchEvent; }
        public static AtomicLong scheduleEvent() { return scheduleEvent; }
        public static AtomicLong loopError() { return loopError; }
        public static AtomicLong startEvent() { return startEvent; }
        public static AtomicLong stopEvent() { return stopEvent; }
        public static AtomicLong insertError() { return insertError; }
        /** Rows deleted from the event tables after an upload. */
        public static AtomicLong getCounter() { return deletedCount; }
        public static AtomicLong emptyDataDeleted() { return emptyDataDeleted; }
        public static AtomicLong getIdentifiedEventCount() { return identifiedEventCount; }
        public static AtomicLong getQueueWaitCount() { return queueWaitCount; }
        public static AtomicLong getQueueWaitTime() { return queueWaitTime; }
        public static AtomicLong getProcessedItemCount() { return processedItemCount; }
        public static AtomicLong getSuccessTime() { return successTime; }
        public static AtomicLong getSuccessRequestCount() { return successRequestCount; }
        public static AtomicLong getSuccessItemCount() { return successItemCount; }
        public static AtomicLong getSentItemCount() { return sentItemCount; }
        public static AtomicLong getNetworkErrorItemCount() { return networkErrorItemCount; }
        public static AtomicLong getServerErrorItemCount() { return serverErrorItemCount; }
        public static AtomicLong getFailureTime() { return failureTime; }
        public static AtomicLong getFailureRequestCount() { return failureRequestCount; }

        public static void addStoreDelay(long delay) {
            storeDelay.addAndGet(delay);
            storeCount.incrementAndGet();
        }
    }

    /** 1 while a dispatch thread runs, 0 otherwise. */
    public static volatile int dispatchState;
    /** Events queued at the last loadRequest. */
    public static volatile int dispatchLevel;

    /** Set after a 509 answer: the server asked for a pause. */
    public volatile boolean paused;
    /** Set after a network failure. */
    public volatile boolean stopping;

    private final RequestContext config;
    // Control tasks (kind 0) first, then high-priority events (kind 1), then by time.
    private final PriorityBlockingQueue<Request2> queue = new PriorityBlockingQueue<>(11, new Comparator<Request2>() {
        @Override
        public int compare(Request2 a, Request2 b) {
            if (a.getKind() != b.getKind()) return a.getKind() - b.getKind();
            return Long.compare(a.getTimestamp(), b.getTimestamp());
        }
    });
    private volatile DispatchThread thread;
    private volatile Handler handler;

    public DispatchController(RequestContext config) {
        this.config = config;
    }

    @Override
    public synchronized void load() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new DispatchThread(queue, config, this);
        thread.setDaemon(true);
        thread.start();
        dispatchState = 1;
        TaskMonitor.record(StatsCounters.startEvent(), 1, config);
    }

    @Override
    public synchronized void preload() {
        DispatchThread current = thread;
        thread = null;
        handler = null;
        if (current != null) {
            current.setRunning(false);
            current.quit();
            // wakes the loop out of its queue poll so the thread ends now
            current.interrupt();
        }
        dispatchState = 0;
    }

    @Override
    public void loadRequest(Request2 request) {
        ConfigSettings settings = config.getSettings();
        if (request == null || settings == null || !settings.isEnabled()) {
            return;
        }
        if (thread == null || !thread.isAlive()) {
            load();
        }
        DispatchThread current = thread;
        if (current != null) {
            current.submitTask(request, false);
        }
        dispatchLevel = queue.size();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public DispatchThread getThread() {
        return thread;
    }

    public PriorityBlockingQueue<Request2> getQueue() {
        return queue;
    }

    /** The thread of the named log died: a new one takes over the same queue. */
    public synchronized void onThreadDead(String name) {
        LogHelper.logWarn("dispatch thread dead: " + name, config);
        thread = null;
        load();
    }

    /** The loop went idle and stopped; the next event starts it again through submitTask. */
    public void onStopped() {
        dispatchState = 0;
    }
}
