/*
 * Supplies threads for a pool. Every thread it makes joins one ThreadGroup, named from a fixed
 * prefix plus the pool name, and gets its own name from another fixed prefix plus a running
 * counter.
 */
package com.bytedance.sdk.component.ci.executor;

import com.bytedance.sdk.component.thread.pool.SdkThread;
import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    /**
     * Starts at 1, so the first thread's suffix is 1 and the next is 2. getAndIncrement keeps the
     * numbers unique even when several threads create threads at once.
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory(String poolName) {
        String prefix = decrypt_string.decrypt(new int[]{27814, 210, 210, 249, 207, 203, 193, 249});
        this.group = new ThreadGroup(prefix + poolName);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new SdkThread(group, runnable,
                decrypt_string.decrypt(new int[]{19667, 167, 167, 140, 186, 190, 180, 140}) + threadCount.getAndIncrement()
        );

        // Forces a non-daemon thread whatever daemon state the new SdkThread starts with.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        return thread;
    }
}
