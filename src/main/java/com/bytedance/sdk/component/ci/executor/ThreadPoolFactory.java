/*
 * Creates the executor for image work: an SdkThreadPoolExecutor with one core thread, a maximum of
 * two, a 30 second keep-alive, and threads named through NamedThreadFactory.
 */
package com.bytedance.sdk.component.ci.executor;

import com.bytedance.sdk.component.thread.pool.SdkThreadPoolExecutor;
import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {

    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public static ExecutorService create() {

        // Under ThreadPoolExecutor's queueing rules, an unbounded LinkedBlockingQueue takes new
        // tasks while the core thread is busy. Extra threads are added only when the queue refuses
        // a task.
        ThreadPoolExecutor executor = new SdkThreadPoolExecutor(
                1,
                2,
                30,
                keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(decrypt_string.decrypt(new int[]{10139, 255, 254, 253, 250, 238, 247, 239})));

        // allow core thread to reclaim it's resource.
        executor.allowCoreThreadTimeOut(true);

        return executor;
    }
}
