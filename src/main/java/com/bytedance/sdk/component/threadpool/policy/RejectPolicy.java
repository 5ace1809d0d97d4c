package com.bytedance.sdk.component.threadpool.policy;

import com.bytedance.sdk.component.threadpool.PoolManager;
import com.bytedance.sdk.component.utils.LogUtils;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** What a pool does with a task it cannot take: the default hands it to the fallback executor. */
public class RejectPolicy implements RejectedExecutionHandler {
    public static final RejectPolicy DEFAULT = new RejectPolicy();

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        LogUtils.w("RejectPolicy", "rejected by " + executor + ": " + r);
        if (!executor.isShutdown()) {
            PoolManager.INSTANCE.getFallbackExecutor().execute(r);
        }
    }
}
