/*
 * Sends sampled cache-lookup reports. Both methods return early unless NetworkProbe says to
 * sample, then send the page id with the caller's code as the error code: reportEvent for misses,
 * reportResult for hits with an extra result value.
 */
package com.qq.e.comm.plugin.cache2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;

public class CacheReport {

    public static void reportEvent(int errorCode, String pageId) {
        if (!NetworkProbe.getInstance().shouldSample()) {
            return;
        }

        ReportParams2 p = new ReportParams2();
        p.put(decrypt_string.decrypt(new int[] {46595, 118, 113, 111}), pageId);
        ReportManager.report(9130074, null, errorCode, null, p);
    }

    public static void reportResult(int errorCode, boolean hitCache, String pageId) {
        if (!NetworkProbe.getInstance().shouldSample()) {
            return;
        }

        ReportParams2 p = new ReportParams2();
        p.put(decrypt_string.decrypt(new int[] {17400, 141, 138, 148}), pageId);

        // The result is 1 when hitCache is true and 2 otherwise.
        int result = 1;
        if (!hitCache) {
            result = 2;
        }

        ReportManager.report(9130073, null, errorCode, result, p);
    }
}
