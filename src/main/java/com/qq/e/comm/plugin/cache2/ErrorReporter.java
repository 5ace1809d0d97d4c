package com.qq.e.comm.plugin.cache2;

import com.qq.e.comm.plugin.cache4.ReportManager;

/** Reports a request that the network layer degraded or refused, with where it happened and why. */
public class ErrorReporter {

    public static void report(int position, int code, String message) {
        ReportManager.report(1130127, null, Integer.valueOf(position), Integer.valueOf(code), message);
    }
}
