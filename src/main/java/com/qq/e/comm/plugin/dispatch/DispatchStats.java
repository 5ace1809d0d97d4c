package com.qq.e.comm.plugin.dispatch;

import com.qq.e.comm.plugin.cache4.ReportManager;

/** The dispatch chain's reports: how a chain ended (or failed, with a code), and how long a stage took. */
class DispatchStats {
    static final int EVENT_CHAIN_RESULT = 2300006;

    static void report(boolean ended, int code, DispatchContext ctx) {
        ReportManager.report(EVENT_CHAIN_RESULT, ctx == null ? null : ctx.extraInfo, Integer.valueOf(ended ? 1 : 0), Integer.valueOf(code));
    }

    static void report(int eventId, long startTime, DispatchContext ctx) {
        ReportManager.report(eventId, ctx == null ? null : ctx.extraInfo, Long.valueOf(System.currentTimeMillis() - startTime));
    }
}
