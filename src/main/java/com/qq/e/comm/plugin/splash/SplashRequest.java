package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.adrequest.AdCallback;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.e.comm.plugin.net2.DownloadParams;

/** One splash ad request: where it shows, its ids and how long the fetch may take. */
public class SplashRequest {
    public String posId;
    public String sessionId;
    public String placementId;
    public String traceId;
    public String adTitle;
    public AdType adRect;
    public AdPosition requestId;
    public AdCallback extraInfo;
    public LoadAdParams loadParams;
    public DownloadParams errorCodeFlagHolder;
    public boolean errorCodeFlag;
    public long requestTimeout;

    /** A request can be fetched once it names its position and session. */
    public boolean isValid() {
        return posId != null && sessionId != null;
    }

    public ReportParams toStatContext() {
        return new ReportParams().setPosId(posId).setPlacementId(placementId).setAdType(adRect)
                .setTraceId(traceId).setSessionId(sessionId);
    }
}
