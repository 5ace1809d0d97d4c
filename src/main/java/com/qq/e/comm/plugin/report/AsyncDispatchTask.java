/*
 * Runnable that does not do its work on the calling thread. It submits a second task to
 * ThreadPools.sharedExecutor, and that task logs a message and reports the stored index as
 * unavailable through dispatchAvailability.
 */
package com.qq.e.comm.plugin.report;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ThreadPools;

/**
 * 异步分发任务 — 在后台线程池中记录日志并通知可用性
 */
class AsyncDispatchTask implements Runnable {

    final AdLoadManager manager;

    final int index;

    AsyncDispatchTask(AdLoadManager adLoadManager, int index) {
        manager = adLoadManager;
        this.index = index;
    }

    @Override
    public void run() {
        // run returns as soon as the inner task is queued; the log and the dispatch happen later
        // on a pool thread.
        ThreadPools.sharedExecutor.submit(new Runnable() {
            @Override
            public void run() {
                SdkLogger.log(
                        decrypt_string.decrypt(new int[]{21932, 235, 232, 248, 239, 195, 194, 202, 197, 203}),
                        decrypt_string.decrypt(new int[]{41591, 19, 18, 27, 22, 14, 34, 7, 19, 22, 3, 18}));
                AdLoadManager.dispatchAvailability(manager, index, false);
            }
        });
    }
}
