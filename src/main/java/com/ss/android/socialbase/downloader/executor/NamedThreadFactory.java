/*
 * Creates SdkThread instances named from a fixed prefix, a constant separator and a running
 * number. Non-daemon factories also force each thread to be non-daemon at normal priority.
 * TaskExecutor builds its shared pool with one of these.
 */
package com.ss.android.socialbase.downloader.executor;

import com.bytedance.sdk.component.thread.pool.SdkThread;
import com.common.decrypt_string;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory
{
    private final boolean daemon;
    private final String namePrefix;
    private final AtomicInteger threadCounter;
    
    public NamedThreadFactory(final String s) {
        this(s, false);
    }
    
    public NamedThreadFactory(final String namePrefix, final boolean daemon) {
        this.threadCounter = new AtomicInteger();
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }
    
    @Override
    public Thread newThread(final Runnable runnable) {
        // The counter starts at zero, so the first thread is numbered 1, the next 2, and
        // incrementAndGet keeps numbers unique when threads are created concurrently.
        final int threadNumber = this.threadCounter.incrementAndGet();
        final Thread thread = new SdkThread(runnable, this.namePrefix + decrypt_string.decrypt(new int[] { 65332, 25 }) + threadNumber);
        // A daemon factory changes nothing here and does not set the daemon flag itself.
        if (!this.daemon) {
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
        }
        return thread;
    }
}
