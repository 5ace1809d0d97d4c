/*
 * Schedules asynchronous calls on an unbounded thread pool while capping how many run at once.
 * enqueue submits a call right away when fewer than maxRequests are running, else parks it in
 * readyAsyncCalls. When a call finishes through finishAsyncCall it is removed and
 * promoteReadyCalls moves waiting calls, oldest first, into the running deque. Synchronous calls
 * are only tracked, never limited or promoted; every deque access happens under the dispatcher's
 * monitor.
 */
package com.bytedance.sdk.component.network.impl.urlconnection;

import com.bytedance.sdk.component.network.http.Dispatcher;
import com.bytedance.sdk.component.thread.pool.SdkThread;
import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;
import com.common.decrypt_string;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UrlConnectionDispatcher extends Dispatcher {
    private final Deque<SyncCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    private final Deque<SyncCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    private final Deque<SyncCall> runningSyncCalls = new ArrayDeque<>();
    private ExecutorService executorService;

    /**
     * Defaults to 64. Lowering it stops no call already running; it only holds back promotion
     * until the running count falls below the new limit.
     */
    private AtomicInteger maxRequests = new AtomicInteger(64);

    public UrlConnectionDispatcher() {
        // The field is always null at this point, so a new pool is created for each dispatcher.
        if (executorService == null) {
            // Core size 0 with a SynchronousQueue hands each task to an idle thread or a new one,
            // and idle threads exit after 20 seconds; the real concurrency cap is maxRequests, not
            // the pool.
            executorService = new SdkThreadPoolExecutor(0, Integer.MAX_VALUE, 20L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread result = new SdkThread(runnable, decrypt_string.decrypt(new int[]{26498,241,251,241,246,231,239,202,246,246,242,162,198,235,241,242,227,246,225,234,231,240}));
                    result.setDaemon(false);
                    // 10 is Thread.MAX_PRIORITY; the threads are non-daemon.
                    result.setPriority(10);
                    return result;
                }
            });
        }
    }

    @Override
    public ExecutorService getExecutorService() {
        return executorService;
    }


    @Override
    public void setMaxRequests(int maxRequests) {
        this.maxRequests.set(maxRequests);
    }

    @Override
    public int getMaxRequests() {
        return maxRequests.get();
    }

    /**
     * Ignored; idle threads are governed only by the pool's 20-second keep-alive.
     */
    @Override
    public void setIdleCount(int idleCount) {
    }


    public synchronized void enqueue(SyncCall.AsyncCall call) {
        try {
            // Example: with the limit at 64 and 64 running, a 65th call waits in readyAsyncCalls
            // until one finishes.
            if (runningAsyncCalls.size() < getMaxRequests()) {
                runningAsyncCalls.add(call);
                if (call != null) {
                    call.markSubmitted();
                }
                getExecutorService().submit(call);
            } else {
                readyAsyncCalls.add(call);
            }
        } catch (Throwable th2) {

        }
    }

    synchronized void addSyncCall(SyncCall call) {
        runningSyncCalls.add(call);
    }

    void finishAsyncCall(SyncCall.AsyncCall call) {
        finish(runningAsyncCalls, call, true);
    }

    void finishSyncCall(SyncCall call) {
        finish(runningSyncCalls, call, false);
    }

    /**
     * Removal and promotion share one lock so a freed slot cannot be taken twice; only async calls
     * promote, since only they count toward the limit.
     */
    private <T> void finish(Deque<T> calls, T call, boolean promoteCalls) {
        synchronized (this) {
            calls.remove(call);
            if (promoteCalls) {
                promoteReadyCalls();
            }
        }
    }


    // Moves waiting calls into the running queue until the request limit is reached.
    private void promoteReadyCalls() {
        // Runs only from finish, which already holds the dispatcher lock.
        if (runningAsyncCalls.size() >= getMaxRequests()) {
            return;
        }

        if (readyAsyncCalls.isEmpty()) {
            return;
        }
        Iterator<SyncCall.AsyncCall> it = readyAsyncCalls.iterator();
        while (it.hasNext()) {
            SyncCall.AsyncCall call = it.next();
            it.remove();
            runningAsyncCalls.add(call);
            if (call != null) {
                call.markSubmitted();
            }
            getExecutorService().submit(call);

            // Rechecked after each submit so promotion stops exactly at the limit; with a limit of
            // 64 and 63 running, one call is promoted.
            if (runningAsyncCalls.size() >= getMaxRequests()) break;
        }
    }
}
