// Stand-in for the UniAd ad aggregator (com.uniadsdk), which is not rebuilt: report event names.
package com.uniadsdk.report.td;

public final class TDEventContans {
    public static final String TD_EVENT_REQUEST_AD_CONFIG = "request_ad_config";

    private TDEventContans() {
    }
}
