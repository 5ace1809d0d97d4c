package com.qq.e.comm.plugin.cache2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;

/** Reports a request that the network layer degraded or refused, with where it happened and why. */
public class ErrorReporter {

    public static void report(int position, int code, String message) {
        ReportManager.report(1130127, null, Integer.valueOf(position), Integer.valueOf(code), message == null ? null : new ReportParams2().put(decrypt_string.decrypt(new int[]{43165, 248}), message));
    }
}
