/*
 * Sends one report for an ad. AdTypeUtils classifies the ad into a code, which is passed as
 * ReportManager's third argument. The report copies the base params and adds a fixed entry of 3.
 */
package com.qq.e.comm.plugin.report2;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.ads.comm.plugin.util.AdTypeUtils;

public class NetworkReporter {
    public static void reportNetworkType(int eventId, ReportParams base, AdData2 adData) {
        // A null ad sends nothing.
        if (adData == null) {
            return;
        }
        int networkType = 0;
        // HTML ads keep 0. Otherwise primary types give 2, secondary types give 1, and anything
        // else gives 0. The primary check wins if both would match.
        if (!adData.isHtmlAd()) {
            if (AdTypeUtils.isPrimaryType(adData)) {
                networkType = 2;
            } else if (AdTypeUtils.isSecondaryType(adData)) {
                networkType = 1;
            }
        }
        ReportManager.report(eventId, new NetworkReport(base), Integer.valueOf(networkType), null);
    }

    private static class NetworkReport extends ReportParams {
        public NetworkReport(ReportParams base) {
            super(base);
            put(decrypt_string.decrypt(new int[]{40747,92,83,116,88,79,64,116,70,78,95,67,68,79}), 3);
        }
    }
}
