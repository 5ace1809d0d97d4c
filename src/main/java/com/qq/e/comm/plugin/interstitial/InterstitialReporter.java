/*
 * Static reporting layer for interstitial ads. Each method forwards its parameters either to
 * ReportManager under a fixed event id or to DurationReporter for timing. reportTimes and
 * reportTimesEnd pack an int and two longs into a ReportParams2 under keys built at runtime and
 * differ only in event id. reportCode maps a result code onto its own event id.
 */
package com.qq.e.comm.plugin.interstitial;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.ads.comm.plugin.util.DurationReporter;

import java.util.HashMap;

public class InterstitialReporter {

    static {
        new HashMap<>();
    }

    static void reportOpen(final ReportParams reportParams) {
        ReportManager.report(1401000, reportParams);
    }

    public static void reportCount(final ReportParams reportParams, final int n) {
        ReportManager.report(1404000, reportParams, n);
    }

    public static void reportPair(final ReportParams reportParams, final int n, final int n2) {
        // The trailing null fills ReportManager's extra argument slot, so only the two ints go
        // with the parameters.
        ReportManager.report(1401006, reportParams, n, n2, null);
    }

    static void reportTimes(final ReportParams reportParams, final int n, final long n2, final long n3) {
        // Values are put in the order n, n2, n3. reportTimesEnd sends the same three values under
        // event 1130112 instead of 1130113.
        final ReportParams2 put = new ReportParams2().put(decrypt_string.decrypt(new int[]{6384, 128, 130, 159, 151, 130, 149, 131, 131}), n).put(decrypt_string.decrypt(new int[]{21510, 96, 111, 104, 111, 117, 110, 99, 98}), n2).put(decrypt_string.decrypt(new int[]{8969, 125, 102, 125, 104, 101}), n3);
        ReportManager.report(1130113, reportParams, null, null, put);
    }

    static void reportTimesEnd(final ReportParams reportParams, final int n, final long n2, final long n3) {
        final ReportParams2 put = new ReportParams2().put(decrypt_string.decrypt(new int[]{47125, 101, 103, 122, 114, 103, 112, 102, 102}), n).put(decrypt_string.decrypt(new int[]{36140, 74, 69, 66, 69, 95, 68, 73, 72}), n2).put(decrypt_string.decrypt(new int[]{38975, 75, 80, 75, 94, 83}), n3);
        ReportManager.report(1130112, reportParams, null, null, put);
    }

    static void reportValue(final ReportParams reportParams, final int n) {
        ReportManager.reportValue(1401001, reportParams, n);
    }

    /**
     * 200 maps straight to 1210014 without the 1210015 report. Any other code first reports
     * 1210015; codes 202 to 206 then map to 1210016 through 1210020, so 204 gives 1210018.
     * Anything else, such as 201, stops after the 1210015 report.
     */
    static void reportCode(int n, final ReportParams reportParams) {
        if (n == 200) {
            n = 1210014;
        } else {
            ReportManager.report(1210015, reportParams);
            switch (n) {
                case 202: {
                    n = 1210016;
                    break;
                }
                case 203: {
                    n = 1210017;
                    break;
                }
                case 204: {
                    n = 1210018;
                    break;
                }
                case 205: {
                    n = 1210019;
                    break;
                }
                case 206: {
                    n = 1210020;
                    break;
                }
                default: {
                    return;
                }
            }
        }
        ReportManager.report(n, reportParams);
    }

    /**
     * The one-long overload starts a record with DurationReporter.begin; the two-long overload
     * passes both values to DurationReporter.record.
     */
    public static void reportRecord(final ReportParams reportParams, final long n) {
        DurationReporter.begin(reportParams, n);
    }

    public static void reportRecord(final ReportParams reportParams, final long n, final long n2) {
        DurationReporter.record(reportParams, n, n2);
    }

    static void reportClose(final ReportParams reportParams) {
        ReportManager.report(1401002, reportParams);
    }

    /**
     * Ends a duration through DurationReporter.finish, while reportUpdate sends an interim value
     * through DurationReporter.update.
     */
    static void reportFinish(final ReportParams reportParams, final long n) {
        DurationReporter.finish(reportParams, n);
    }

    static void reportDone(final ReportParams reportParams) {
        ReportManager.report(1210022, reportParams);
    }

    public static void reportUpdate(final ReportParams reportParams, final long n) {
        DurationReporter.update(reportParams, n);
    }
}
