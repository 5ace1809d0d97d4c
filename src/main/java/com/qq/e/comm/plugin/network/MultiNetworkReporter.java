package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;

/**
 * The outcome of NetworkSelector's multi-network setup: 1 the system can't offer it, 2 it failed
 * (the data carries the stack trace). The event number of the first commit is not known; this
 * takes a free one beside the network events.
 */
final class MultiNetworkReporter {
    static final int EVENT = 9130078;

    private MultiNetworkReporter() {
    }

    static void report(int code, ReportParams2 data) {
        ReportManager.report(EVENT, null, code, data);
    }
}
