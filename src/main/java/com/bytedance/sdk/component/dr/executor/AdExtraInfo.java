package com.bytedance.sdk.component.dr.executor;

import com.bytedance.sdk.component.threadpool.task.PoolTask;

/** A task already routed to the overflow pool, so SyncPoolExecutor never routes it again. */
public class AdExtraInfo extends PoolTask {
    public AdExtraInfo(Runnable task) {
        super(task instanceof PoolTask ? ((PoolTask) task).getTask() : task);
    }
}
