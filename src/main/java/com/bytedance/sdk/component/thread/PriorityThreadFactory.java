package com.bytedance.sdk.component.thread;

import com.bytedance.sdk.component.thread.pool.SdkThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes non-daemon SDK threads named name-N that run at the given thread priority. */
public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public PriorityThreadFactory(int priority, String name) {
        this.priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new SdkThread(r, name + "-" + count.incrementAndGet());
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        t.setPriority(priority);
        return t;
    }
}
