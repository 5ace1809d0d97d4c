package com.qq.e.comm.plugin.dispatch;

import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;

import java.util.concurrent.atomic.AtomicInteger;

/** Runs dispatch chains off the caller's thread and counts the chains in progress. */
class ChainRunner {
    private static final AtomicInteger runningCount = new AtomicInteger();

    static AtomicInteger getRunningCount() {
        return runningCount;
    }

    static void run(DispatchContext ctx, DownloadAction action) {
        ThreadPools.executor.execute(new ChainTask(ctx, ChainFactory.createChain(ctx), action));
    }
}
