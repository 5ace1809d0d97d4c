package com.qq.e.comm.plugin.cache2;

import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;

/**
 * Reports of the host strategies: a domain list that gave no usable host (DomainConfig) and a
 * failover that ran out of hosts (HostFailover). The first number is the caller's report type,
 * the second the outcome code. Event numbers of the first commit are not known; these take free
 * ones beside the host-cache events (9130073-9130079).
 */
final class ReportHelper {
    static final int EVENT = 9130076;
    static final int FAILURE = 9130077;

    private ReportHelper() {
    }

    static void reportEvent(int reportType, int code, ReportParams2 data) {
        ReportManager.report(EVENT, null, reportType, code, data);
    }

    static void reportFailure(int reportType, int code, ReportParams2 data) {
        ReportManager.report(FAILURE, null, reportType, code, data);
    }
}
