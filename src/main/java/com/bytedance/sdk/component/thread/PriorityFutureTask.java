package com.bytedance.sdk.component.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A FutureTask that carries a priority, so a caller can wait on work that a pool thread runs. The
 * task type the callers pass is not used.
 */
public class PriorityFutureTask<V> extends FutureTask<V> {
    private final int priority;

    public PriorityFutureTask(Callable<V> callable, int priority, int type) {
        super(callable);
        this.priority = priority;
    }

    public PriorityFutureTask(Runnable runnable, V result, int priority, int type) {
        super(runnable, result);
        this.priority = priority;
    }

    public PriorityFutureTask(Runnable runnable, int priority, int type) {
        this(runnable, null, priority, type);
    }

    public int getPriority() {
        return priority;
    }
}
