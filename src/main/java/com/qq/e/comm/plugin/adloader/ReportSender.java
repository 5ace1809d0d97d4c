/*
 * Sends timing and result-code metrics to ReportManager. Duration events use id 2303000 plus the
 * query size: querySize 3 gives 2303003, and timeouts pass 999, giving 2303999.
 */
package com.qq.e.comm.plugin.adloader;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ParamsBuilder;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class ReportSender {

    /**
     * 根据querySize构造Track id
     */
    private static int buildEventId(int querySize) {
        int eventId = 2303000 + querySize;
        SdkLogger.log(decrypt_string.decrypt(new int[]{13093, 66, 64, 75, 64, 87, 68, 81, 64, 5, 76, 65, 9, 5, 68, 65, 75,
                108, 65, 5, 0, 65, 9, 5, 87, 64, 86, 80, 73, 81, 31, 5, 0, 65}), querySize, eventId);
        return eventId;
    }

    /**
     * 上报耗时
     */
    public static void reportDuration(int querySize, long start, ReportParams params) {
        ParamsBuilder pb = new ParamsBuilder(buildEventId(querySize));
        pb.putFromInfo(params);
        // The reported value is the milliseconds elapsed since start, so start must be a
        // System.currentTimeMillis timestamp.
        pb.putLongValue(System.currentTimeMillis() - start);
        ReportManager.report(pb);
    }

    public static void reportCode(int code, String adnId) {
        // The code is sent as the value of event 1232001, with the source key set in the params.
        ReportManager.reportWithValue(1232001, new ReportParams().withSourceKey(adnId), code);
    }

    public static void reportTimeout(long start, ReportParams params) {
        ParamsBuilder pb = new ParamsBuilder(buildEventId(999));
        pb.putFromInfo(params);
        pb.putLongValue(System.currentTimeMillis() - start);
        ReportManager.report(pb);
    }
}
