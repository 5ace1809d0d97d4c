package com.qq.e.comm.plugin.adrequest;

import com.qq.e.comm.plugin.cache4.ReportParams;

/** What a request-outcome report names: the ad's trace id, its type and the device info it went with. */
public class StatParams {
    public final String traceId;
    public final AdType adType;
    public final String deviceInfo;

    public StatParams(String traceId, AdType adType, String deviceInfo) {
        this.traceId = traceId;
        this.adType = adType;
        this.deviceInfo = deviceInfo;
    }

    public ReportParams toReportParams() {
        return new ReportParams().setTraceId(traceId).setAdType(adType).put("device", deviceInfo);
    }
}
