package com.qq.e.comm.plugin.adload;

import com.qq.ads.comm.plugin.util.SdkInitializer;
import com.qq.e.comm.plugin.cache4.ReportManager;

/** The daily load statistic: when this process started the SDK, sent with the daily reports. */
public class AdLoadStats {

    public static void report() {
        long start = SdkInitializer.getStartTime();
        if (start > 0) {
            ReportManager.report(1130126, null, Long.valueOf(System.currentTimeMillis() - start));
        }
    }
}
