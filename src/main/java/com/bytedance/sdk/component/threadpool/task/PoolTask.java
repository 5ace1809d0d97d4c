package com.bytedance.sdk.component.threadpool.task;

import com.bytedance.sdk.component.thread.NamedTask;

/**
 * What a pool runs: the submitted task, with the worker thread named after a NamedTask and set to
 * its priority while it runs. The flags tell which kind of pool the task went through.
 */
public class PoolTask implements Runnable {
    private final Runnable task;
    private volatile boolean queued = true;
    private volatile boolean sync = true;

    public PoolTask(Runnable task) {
        this.task = task;
    }

    public Runnable getTask() {
        return task;
    }

    public void markQueued(boolean queued) {
        this.queued = queued;
    }

    public void markSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public void run() {
        if (!(task instanceof NamedTask)) {
            if (task != null) {
                task.run();
            }
            return;
        }
        NamedTask named = (NamedTask) task;
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        int oldPriority = thread.getPriority();
        try {
            if (named.getName() != null) {
                thread.setName(named.getName());
            }
            int p = named.getPriority();
            if (p >= Thread.MIN_PRIORITY && p <= Thread.MAX_PRIORITY && p != oldPriority) {
                thread.setPriority(p);
            }
            named.run();
        } finally {
            thread.setName(oldName);
            if (thread.getPriority() != oldPriority) {
                thread.setPriority(oldPriority);
            }
        }
    }

    @Override
    public String toString() {
        return "PoolTask{" + task + '}';
    }
}
